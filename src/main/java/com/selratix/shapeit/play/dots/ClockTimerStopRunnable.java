package com.selratix.shapeit.play.dots;

/**
 * Runnable that hands the scene's clockTimer to the scene's b method.
 */
final class ClockTimerStopRunnable implements Runnable {
    final GameScene scene;

    ClockTimerStopRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        this.scene.b(this.scene.clockTimer);
    }
}
