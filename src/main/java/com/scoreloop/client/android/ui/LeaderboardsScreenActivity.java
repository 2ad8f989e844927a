/*
 * Shows one mode's global scores, PAGE_SIZE rows at a time. Each mode button swaps in a fresh
 * ScoreListController for that mode and loads its first page. The arrow buttons page the current
 * controller. Every response redraws the rows as rank, player name and formatted score. The first
 * mode in ScoreloopManager's list is loaded on create.
 */
package com.scoreloop.client.android.ui;

import android.os.Bundle;
import android.view.View;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.ScoreListController;
import com.scoreloop.client.android.model.Score;

/**
 * The global leaderboard of each mode, a page at a time.
 */
public class LeaderboardsScreenActivity extends ScreenActivity {
    private static final int PAGE_SIZE = 20;
    private ScoreListController scores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addModeButtons(new ModeAction() {
            public void onMode(String mode) {
                load(mode);
            }
        });
        addButton("<", new View.OnClickListener() {
            public void onClick(View v) {
                scores.previousPage();
            }
        });
        addButton(">", new View.OnClickListener() {
            public void onClick(View v) {
                scores.nextPage();
            }
        });
        load(ScoreloopManager.getInstance().modes[0]);
    }

    private void load(String mode) {
        // A new controller is made for each mode, so the paging buttons act on the mode picked
        // last. A response from an older controller still redraws from the current scores.
        scores = new ScoreListController(this);
        scores.gameId = mode;
        scores.pageSize = PAGE_SIZE;
        // Offsets count from 1: the first entry of a page.
        scores.loadPage(1);
    }

    @Override
    public void requestControllerDidReceiveResponse(BaseController controller) {
        rows.clear();
        for (Object item : scores.scores) {
            Score score = (Score) item;
            rows.add("#" + score.rank + "  " + score.user.displayName + "  " + ScoreloopManager.getInstance().formatter.format(score));
        }
    }
}
