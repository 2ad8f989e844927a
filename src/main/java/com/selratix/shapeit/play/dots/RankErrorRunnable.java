/*
 * Runs after a failed rank request. If showRank was set, the end-game menu's world rank shows the
 * endgame_rank_error string; otherwise nothing changes.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.R;

final class RankErrorRunnable implements Runnable {
    final RankRequestListener outer;
    private final boolean showRank;

    RankErrorRunnable(RankRequestListener outer, boolean showRank) {
        this.outer = outer;
        this.showRank = showRank;
    }

    @Override
    public final void run() {
        if (this.showRank) {
            this.outer.scene.hud.endGameMenu.setWorldRank(this.outer.scene.activity.getString(R.string.endgame_rank_error));
        }
    }
}
