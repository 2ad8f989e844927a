package com.scoreloop.client.android.ui;

import android.content.Context;
import android.sdk.gamehoop.GameHoopSdk;

import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.ControllerListener;
import com.scoreloop.client.android.controller.EntryListController;
import com.scoreloop.client.android.controller.ScoreSubmitController;
import com.scoreloop.client.android.controller.SubmitScoreController;
import com.scoreloop.client.android.controller.UserController;
import com.scoreloop.client.android.format.ScoreFormatter;
import com.scoreloop.client.android.model.Achievement;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.model.Session;
import com.scoreloop.client.android.session.SessionBootstrap;

/**
 * The game's entry to Scoreloop: set-up, session start, achievements, scores and the challenge
 * observers that the screens call.
 */
public final class o {
    private static o instance;

    public final String[] modes;
    public final String[] modeLabels;
    public final ScoreFormatter formatter;
    /**
     * Settles the current challenge with the score of a challenge game; the Challenges screen sets
     * its scoreEntry when it starts one.
     */
    final ScoreSubmitController challengeController = new ScoreSubmitController(null);
    public a_2 challengeStarter;
    public c challengeGate;

    private o(String[] modes, String[] modeLabels, ScoreFormatter formatter) {
        this.modes = modes;
        this.modeLabels = modeLabels;
        this.formatter = formatter;
    }

    /**
     * Sets up the SDKs once per process. Call it on the main thread.
     */
    public static void a(Context context, String gameId, String secret, String[] modes, String[] modeLabels,
                         ScoreFormatter formatter) {
        if (instance == null) {
            new SessionBootstrap(context, gameId, secret);
            instance = new o(modes, modeLabels, formatter);
        }
    }

    public static o a() {
        return instance;
    }

    public void a(a_2 observer) {
        challengeStarter = observer;
    }

    public void a(c observer) {
        challengeGate = observer;
    }

    /**
     * Starts the session: logs in and loads the achievements, so that b(String) answers.
     */
    public void d() {
        new EntryListController(null).load();
    }

    public Session e() {
        return Session.getInstance();
    }

    /**
     * The achievement with the given id, or null before the achievements are loaded.
     */
    public Achievement b(String awardId) {
        return EntryListController.findByName(awardId);
    }

    /**
     * Awards the achievement: its progress goes to the maximum and is sent to the server.
     */
    public void a(String awardId) {
        Achievement achievement = b(awardId);
        if (achievement == null || achievement.completed) {
            return;
        }
        achievement.setProgress(achievement.progress.maximum);
        UserController controller = new UserController(null);
        controller.user = achievement;
        controller.submitAchievement();
    }

    /**
     * Awards the achievement; the notice type is not shown apart.
     */
    public void a(String awardId, int type) {
        a(awardId);
    }

    /**
     * Submits the score of a finished game. In a challenge game the saved score then goes to the
     * challenge.
     */
    public void a(final Score score) {
        new SubmitScoreController(new ControllerListener() {
            @Override
            public void requestControllerDidReceiveResponse(BaseController controller) {
                if (GameHoopSdk.getInstance().challengeClient.getCurrentChallenge() != null) {
                    challengeController.submitChallengeScore(score.getIdentifier());
                }
            }

            @Override
            public void requestControllerDidFail(BaseController controller, Exception exception) {
                // The score keeps no identifier, which the end screen waits for; it then shows the rank error.
            }
        }).submit(score);
    }
}
