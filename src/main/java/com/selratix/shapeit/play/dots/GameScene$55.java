package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

/**
 * Timer callback that forwards each tick to the scene's onTimerTick.
 */
final class GameScene$55 implements a {
    final GameScene scene;

    GameScene$55(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void a(b pTimerHandler) {
        this.scene.onTimerTick();
    }
}
