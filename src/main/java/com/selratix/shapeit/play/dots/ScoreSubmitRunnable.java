package com.selratix.shapeit.play.dots;

import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.ui.ScoreloopManager;

/**
 * Holds a score captured at construction; the same score goes to ScoreloopManager and endGameMenu.
 */
final class ScoreSubmitRunnable implements Runnable {
    final GameScene scene;
    private final Score score;

    ScoreSubmitRunnable(GameScene scene, Score score) {
        this.scene = scene;
        this.score = score;
    }

    @Override
    public final void run() {
        ScoreloopManager.getInstance().submitScore(this.score);
        this.scene.hud.endGameMenu.setOwnScore(this.score);
    }
}
