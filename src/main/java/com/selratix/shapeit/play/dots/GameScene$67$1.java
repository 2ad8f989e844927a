package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.R;

import java.text.NumberFormat;
import java.util.Locale;

final class GameScene$67$1 implements Runnable {
    final GameScene$67 outer;
    private final boolean showRank;

    GameScene$67$1(GameScene$67 this$1, boolean z) {
        this.outer = this$1;
        this.showRank = z;
    }

    @Override
    public final void run() {
        // Each link in the chain is null-checked, so a missing submitter or rank leaves the burst
        // unchanged.
        if (this.showRank && this.outer.scene.scoreSubmitter != null && this.outer.scene.scoreSubmitter.ranking != null && this.outer.scene.scoreSubmitter.ranking.rank != null) {
            try {
                // Locale.US fixes comma grouping, e.g. 12345 shows as #12,345; any exception shows
                // the rank error instead.
                this.outer.scene.hud.effectBurst.setWorldRank("#" + NumberFormat.getInstance(Locale.US).format(this.outer.scene.scoreSubmitter.ranking.rank));
            } catch (Exception e) {
                this.outer.scene.hud.effectBurst.setWorldRank(this.outer.scene.activity.getString(R.string.endgame_rank_error));
            }
        }
    }
}
