package com.selratix.shapeit.play.dots;

/**
 * Runnable that hands the scene's clockTimer to the scene's a method.
 */
final class ClockTimerStartRunnable implements Runnable {
    final GameScene scene;

    ClockTimerStartRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        this.scene.a(this.scene.clockTimer);
    }
}
