package com.selratix.shapeit.play.dots;

final class GameScene$64 implements Runnable {
    final GameScene scene;

    GameScene$64(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        // Passes the scene's combinationFlag, with false as the last argument.
        GameScene.updateBoardState(this.scene, this.scene.combinationFlag, false);
    }
}
