package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

/**
 * Loads the next interstitial when a round restarts; the activity must be a ShapeItActivity.
 */
final class GameScene$57 implements Runnable {
    final GameScene scene;

    GameScene$57(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        ((ShapeItActivity) this.scene.activity).loadInterstitial();
    }
}
