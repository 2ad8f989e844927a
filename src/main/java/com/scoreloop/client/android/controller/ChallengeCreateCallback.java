package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import com.scoreloop.client.android.model.Amount;
import com.scoreloop.client.android.model.Challenge;

public final class ChallengeCreateCallback
  implements ResultCallback
{
	final ScoreSubmitController controller;
	private final String gameMode;
	private final Amount stake;

	/**
	 * The stake must be non-null, because its value is read when the server answers.
	 */
	public ChallengeCreateCallback(ScoreSubmitController paramScoreSubmitController, String gameMode, Amount paramAmount)
	{
		this.controller = paramScoreSubmitController;
		this.gameMode = gameMode;
		this.stake = paramAmount;
	}

	@Override
	public final void success(Object res)
	{
		android.sdk.gamehoop.model.Challenge gameHoopChallenge = (android.sdk.gamehoop.model.Challenge) res;
		// Wraps the server's new id with the local game mode, stake and score. State 0 is what
		// mapStatus gives for Created.
		this.controller.scoreEntry = new Challenge(gameHoopChallenge.getId(), this.gameMode, this.stake.value, 0, this.controller.score);
		this.controller.notifySuccess();
	}

	@Override
	public final void error(ApiException paramAnonymousApiException)
	{
		this.controller.notifyFailure(this.controller.toError(paramAnonymousApiException));
	}
}
