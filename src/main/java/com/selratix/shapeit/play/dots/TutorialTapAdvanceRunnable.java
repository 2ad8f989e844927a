/*
 * Turns the scene's advanceTutorial call into a Runnable, keeping only the scene it advances.
 */
package com.selratix.shapeit.play.dots;

final class TutorialTapAdvanceRunnable implements Runnable {
    final GameScene scene;

    TutorialTapAdvanceRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        this.scene.advanceTutorial();
    }
}
