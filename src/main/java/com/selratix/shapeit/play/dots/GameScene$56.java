package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

/**
 * Hides the ad banner while the store covers the round; the activity must be a ShapeItActivity.
 */
final class GameScene$56 implements Runnable {
    final GameScene scene;

    GameScene$56(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        ((ShapeItActivity) this.scene.activity).setAdVisible(false);
    }
}
