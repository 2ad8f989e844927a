package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

/**
 * Hides the ad banner while the store covers the round; the activity must be a ShapeItActivity.
 */
final class AdBannerHideRunnable implements Runnable {
    final GameScene scene;

    AdBannerHideRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        ((ShapeItActivity) this.scene.activity).setAdVisible(false);
    }
}
