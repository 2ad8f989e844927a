/*
 * Lists the open challenges of one ChallengeListController followed by the history of another.
 * shown keeps the same order as the rows, so a clicked row index maps back to its Challenge.
 * Creating a challenge with a mode button and accepting an open row both go through one
 * ScoreSubmitController. When it answers, its challenge goes to ScoreloopManager and the screen
 * closes. A response from either list controller redraws every row.
 */
package com.scoreloop.client.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.model.Player;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.ChallengeListController;
import com.scoreloop.client.android.controller.ScoreSubmitController;
import com.scoreloop.client.android.model.Amount;
import com.scoreloop.client.android.model.Challenge;
import com.scoreloop.client.android.model.Session;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The open challenges of other players, to accept, and the player's own; a new challenge can be
 * created in each mode. Accepting or creating one starts a challenge game, once the game allows it.
 */
public class ChallengesScreenActivity extends ScreenActivity {
    /**
     * The stake of a new challenge: this many coins, or all the player has when that is less.
     */
    static final int STAKE = 100;
    private final ChallengeListController open = new ChallengeListController(this);
    private final ChallengeListController history = new ChallengeListController(this);
    private final ScoreSubmitController challengeController = new ScoreSubmitController(this);
    private final List<Challenge> shown = new ArrayList<Challenge>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addModeButtons(new ModeAction() {
            public void onMode(String mode) {
                Player player = GameHoopSdk.getInstance().userManager.getPlayer();
                // For example, 250 coins gives min(100, 250) = 100, 40 coins gives 40, and no
                // player gives 0. Fractional coins are truncated by intValue first.
                int stake = player == null ? 0 : Math.min(STAKE, player.coinBalance.intValue());
                challengeController.createChallenge(mode, new Amount(new BigDecimal(stake)));
            }
        });
        onRowClick(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past shown are ignored. Only challenges held by open are accepted, so
                // a click on a history row does nothing.
                if (position < shown.size() && open.challenges.contains(shown.get(position))) {
                    // startChallengeGame later reads this challenge for the game mode.
                    challengeController.challenge = shown.get(position);
                    challengeController.acceptChallenge();
                }
            }
        });
        open.loadOpenChallenges();
        history.loadChallengeHistory();
    }

    @Override
    public void requestControllerDidReceiveResponse(BaseController controller) {
        // An answer from challengeController starts the game instead of redrawing the list.
        if (controller == challengeController) {
            startChallengeGame(challengeController.challenge.mode);
            return;
        }
        // shown is refilled in row order, open first, so positions line up for the click handler.
        rows.clear();
        shown.clear();
        shown.addAll(open.challenges);
        shown.addAll(history.challenges);
        // A row: mode, stake and creator, then the scores and the outcome once known.
        for (Challenge item : shown) {
            String row = (open.challenges.contains(item) ? "Accept: " : "") + item.mode + "  " + item.stake + "  "
                    + item.creator.displayName;
            if (item.creatorScore != null) {
                row += "  " + ScoreloopManager.getInstance().formatter.format(item.creatorScore);
            }
            if (item.contestant != null) {
                row += "  vs " + item.contestant.displayName + "  " + ScoreloopManager.getInstance().formatter.format(item.contestantScore);
            }
            // Outcome text is added only in CancelledState. It reads draw, won or lost, by whether
            // the winner is the session's current user.
            if (item.state == Challenge.CancelledState) {
                row += item.draw ? "  draw" : Session.getInstance().isCurrentUser(item.winner) ? "  won" : "  lost";
            }
            rows.add(row);
        }
    }

    private void startChallengeGame(String mode) {
        ScoreloopManager scoreloop = ScoreloopManager.getInstance();
        // With no gate set, the game starts at once. A gate that returns false leaves the screen
        // open and the challenge unstarted.
        if (scoreloop.challengeGate == null || scoreloop.challengeGate.canStartChallenge()) {
            scoreloop.challengeController.challenge = challengeController.challenge;
            scoreloop.challengeStarter.startChallenge(mode);
            finish();
        }
    }
}
