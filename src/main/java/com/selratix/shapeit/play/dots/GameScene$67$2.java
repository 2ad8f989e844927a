package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.R;

final class GameScene$67$2 implements Runnable {
    final GameScene$67 outer;
    private final boolean showRank;

    GameScene$67$2(GameScene$67 this$1, boolean z) {
        this.outer = this$1;
        this.showRank = z;
    }

    @Override
    public final void run() {
        // On request failure, the rank error text appears only when showRank is set.
        if (this.showRank) {
            this.outer.scene.hud.effectBurst.setWorldRank(this.outer.scene.activity.getString(R.string.endgame_rank_error));
        }
    }
}
