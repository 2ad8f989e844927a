package com.selratix.shapeit.play.dots;

import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.ui.ScoreloopManager;

/**
 * Holds a score captured at construction; the same score goes to ScoreloopManager and effectBurst.
 */
final class GameScene$65 implements Runnable {
    final GameScene scene;
    private final Score score;

    GameScene$65(GameScene this$0, Score score) {
        this.scene = this$0;
        this.score = score;
    }

    @Override
    public final void run() {
        ScoreloopManager.getInstance().submitScore(this.score);
        this.scene.hud.effectBurst.setOwnScore(this.score);
    }
}
