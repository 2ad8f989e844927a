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
public final class ScoreloopManager {
    private static ScoreloopManager instance;

    public final String[] modes;
    public final String[] modeLabels;
    public final ScoreFormatter formatter;
    /**
     * Settles the current challenge with the score of a challenge game; the Challenges screen sets
     * its challenge when it starts one.
     */
    final ScoreSubmitController challengeController = new ScoreSubmitController(null);
    public ChallengeStarter challengeStarter;
    public ChallengeGate challengeGate;

    private ScoreloopManager(String[] modes, String[] modeLabels, ScoreFormatter formatter) {
        this.modes = modes;
        this.modeLabels = modeLabels;
        this.formatter = formatter;
    }

    /**
     * Sets up the SDKs once per process. Call it on the main thread.
     */
    public static void init(Context context, String gameId, String secret, String[] modes, String[] modeLabels,
                         ScoreFormatter formatter) {
        if (instance == null) {
            new SessionBootstrap(context, gameId, secret);
            instance = new ScoreloopManager(modes, modeLabels, formatter);
        }
    }

    public static ScoreloopManager getInstance() {
        return instance;
    }

    public void setChallengeStarter(ChallengeStarter observer) {
        challengeStarter = observer;
    }

    public void setChallengeGate(ChallengeGate observer) {
        challengeGate = observer;
    }

    /**
     * Starts the session: logs in and loads the achievements, so that getAchievement(String) answers.
     */
    public void startSession() {
        new EntryListController(null).load();
    }

    public Session getSession() {
        return Session.getInstance();
    }

    /**
     * The achievement with the given id, or null before the achievements are loaded.
     */
    public Achievement getAchievement(String awardId) {
        return EntryListController.findById(awardId);
    }

    /**
     * Awards the achievement: its progress goes to the maximum and is sent to the server.
     */
    public void awardAchievement(String awardId) {
        Achievement achievement = getAchievement(awardId);
        if (achievement == null || achievement.completed) {
            return;
        }
        achievement.setProgress(achievement.progress.maximum);
        UserController controller = new UserController(null);
        controller.achievement = achievement;
        controller.submitAchievement();
    }

    /**
     * Awards the achievement; the notice type is not shown apart.
     */
    public void awardAchievement(String awardId, int type) {
        awardAchievement(awardId);
    }

    /**
     * Submits the score of a finished game. In a challenge game the saved score then goes to the
     * challenge.
     */
    public void submitScore(final Score score) {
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
