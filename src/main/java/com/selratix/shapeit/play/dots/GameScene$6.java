package com.selratix.shapeit.play.dots;

/**
 * Runnable that hands the scene's scoreTimer to the scene's b method.
 */
final class GameScene$6 implements Runnable {
    final GameScene scene;

    GameScene$6(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        this.scene.b(this.scene.scoreTimer);
    }
}
