package com.selratix.shapeit.play.dots;

/**
 * Runnable that calls the scene's advanceTutorial when run.
 */
final class GameScene$62 implements Runnable {
    final GameScene scene;

    GameScene$62(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        this.scene.advanceTutorial();
    }
}
