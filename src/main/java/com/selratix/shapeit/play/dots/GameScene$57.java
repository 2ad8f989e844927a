package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

/**
 * Runs an activity call; the activity must be a ShapeItActivity or the cast throws.
 */
final class GameScene$57 implements Runnable {
    final GameScene scene;

    GameScene$57(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        ((ShapeItActivity) this.scene.activity).d();
    }
}
