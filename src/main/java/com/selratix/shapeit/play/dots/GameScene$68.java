package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

/**
 * Timer callback that hides the time bonus text.
 */
final class GameScene$68 implements a {
    final GameScene scene;

    GameScene$68(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void a(b pTimerHandler) {
        this.scene.hud.timeBonusText.d(false);
    }
}
