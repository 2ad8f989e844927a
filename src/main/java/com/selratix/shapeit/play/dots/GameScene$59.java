package com.selratix.shapeit.play.dots;

final class GameScene$59 implements Runnable {
    final GameScene scene;

    GameScene$59(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        // Resets the board before endGame runs, then clears bonusBarUnlocked.
        this.scene.hud.resetBoard();
        this.scene.endGame();
        this.scene.bonusBarUnlocked = false;
    }
}
