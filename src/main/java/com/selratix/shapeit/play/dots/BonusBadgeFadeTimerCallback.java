/*
 * Implements interface a; its method a ignores the b it receives and asks the scene's hud to run
 * animateBonusFade.
 */
package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

final class BonusBadgeFadeTimerCallback implements a {
    final GameScene scene;

    BonusBadgeFadeTimerCallback(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void a(b pTimerHandler) {
        this.scene.hud.animateBonusFade();
    }
}
