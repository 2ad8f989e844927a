/*
 * When its timer fires, calls d(false) on the hud's timeBonusText; the timer handler argument is
 * not used.
 */
package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

final class TimeBonusHideTimerCallback implements a {
    final GameScene scene;

    TimeBonusHideTimerCallback(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void a(b pTimerHandler) {
        this.scene.hud.timeBonusText.d(false);
    }
}
