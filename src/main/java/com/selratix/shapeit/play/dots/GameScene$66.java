package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

/**
 * Timer callback that calls hud.a() on each tick.
 */
final class GameScene$66 implements a {
    final GameScene scene;

    GameScene$66(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void a(b pTimerHandler) {
        this.scene.hud.animateBonusFade();
    }
}
