/*
 * Writes the world rank into the end-game menu when showRank is set and scoreSubmitter, its
 * ranking and the rank are all non-null; otherwise nothing is written.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.R;

import java.text.NumberFormat;
import java.util.Locale;

final class RankShowRunnable implements Runnable {
    final RankRequestListener outer;
    private final boolean showRank;

    RankShowRunnable(RankRequestListener outer, boolean showRank) {
        this.outer = outer;
        this.showRank = showRank;
    }

    @Override
    public final void run() {
        if (this.showRank && this.outer.scene.scoreSubmitter != null && this.outer.scene.scoreSubmitter.ranking != null && this.outer.scene.scoreSubmitter.ranking.rank != null) {
            try {
                // US grouping after a "#" turns 12345 into "#12,345"; any exception while
                // formatting or setting shows endgame_rank_error instead.
                this.outer.scene.hud.endGameMenu.setWorldRank("#" + NumberFormat.getInstance(Locale.US).format(this.outer.scene.scoreSubmitter.ranking.rank));
            } catch (Exception e) {
                this.outer.scene.hud.endGameMenu.setWorldRank(this.outer.scene.activity.getString(R.string.endgame_rank_error));
            }
        }
    }
}
