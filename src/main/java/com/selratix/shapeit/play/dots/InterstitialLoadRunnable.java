package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

/**
 * Loads the next interstitial when a round restarts; the activity must be a ShapeItActivity.
 */
final class InterstitialLoadRunnable implements Runnable {
    final GameScene scene;

    InterstitialLoadRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        ((ShapeItActivity) this.scene.activity).loadInterstitial();
    }
}
