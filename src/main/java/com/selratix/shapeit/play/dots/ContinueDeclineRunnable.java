package com.selratix.shapeit.play.dots;

final class ContinueDeclineRunnable implements Runnable {
    final GameScene scene;

    ContinueDeclineRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        // Resets the board before endGame runs, then clears continueOfferShown.
        this.scene.hud.resetBoard();
        this.scene.endGame();
        this.scene.continueOfferShown = false;
    }
}
