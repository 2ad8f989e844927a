/*
 * Keeps the last submitted score so the asynchronous success callback can write the server's
 * identifier back onto it. There are two kinds of failure: a not-ready result gives a
 * RequestFailedException with code -1, and an SDK error is converted by toError.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.ApiException;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.ResultCallback;
import com.scoreloop.client.android.model.Score;

/**
 * Submits a score through the GameHoop leaderboard API once the base controller reports ready,
 * then stores the identifier the server returns on the score.
 */
public final class SubmitScoreController extends BaseController {
    public Score score;

    public SubmitScoreController(final ControllerListener controllerListener) {
        super(controllerListener);
    }

    /**
     * The request reads the passed score, but the callback writes to the score field. A second
     * submit before the first completes would give the newer score the first identifier, so wait
     * for the listener between calls.
     */
    public final void submit(final Score score) {
        this.score = score;
        runWhenReady(new ResultCallback() {
            @Override
            public final void withValue(final Object result, final Exception error) {
                if ((Boolean) result) {
                    // Both value and displayValue are sent; the Score constructors keep both
                    // non-null unless they are later reassigned.
                    GameHoopSdk.getInstance().leaderboardApi.submitScore(score.gameId, score.value, score.displayValue,
                            new android.sdk.gamehoop.ResultCallback() {
                                @Override
                                public final void success(final Object result) {
                                    SubmitScoreController.this.score.setIdentifier((String) result);
                                    notifySuccess();
                                }

                                @Override
                                public final void error(final ApiException error) {
                                    notifyFailure(toError(error));
                                }
                            });
                } else {
                    notifyFailure(new RequestFailedException());
                }
            }
        });
    }
}
