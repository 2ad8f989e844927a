package com.selratix.shapeit.play.dots;

/**
 * Runnable that hands the scene's scoreTimer to the scene's a method.
 */
final class GameScene$69 implements Runnable {
    final GameScene scene;

    GameScene$69(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        this.scene.a(this.scene.scoreTimer);
    }
}
