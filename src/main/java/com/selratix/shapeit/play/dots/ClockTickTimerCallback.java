/*
 * Implements interface a; each call of its method a, whatever b it receives, is forwarded to the
 * scene's onTimerTick.
 */
package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

final class ClockTickTimerCallback implements a {
    final GameScene scene;

    ClockTickTimerCallback(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void a(b pTimerHandler) {
        this.scene.onTimerTick();
    }
}
