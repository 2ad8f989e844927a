/*
 * Calls updateBoardState with the scene's current combinationFlag as the first argument and false
 * as the second.
 */
package com.selratix.shapeit.play.dots;

final class TutorialChainDropRunnable implements Runnable {
    final GameScene scene;

    TutorialChainDropRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        GameScene.updateBoardState(this.scene, this.scene.combinationFlag, false);
    }
}
