/*
 * Finishes ScoreSubmitController.createChallenge. On success it wraps the server challenge's id,
 * the requested mode and the stake into a new Challenge owned by controller.user, stores it in
 * controller.challenge, and notifies success. Errors are mapped through toError.
 */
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

	public ChallengeCreateCallback(ScoreSubmitController controller, String gameMode, Amount stake)
	{
		this.controller = controller;
		this.gameMode = gameMode;
		this.stake = stake;
	}

	@Override
	public final void success(Object res)
	{
		android.sdk.gamehoop.model.Challenge gameHoopChallenge = (android.sdk.gamehoop.model.Challenge) res;
		// State 0 is the value mapStatus gives for Created. controller.user was set by the
		// controller's ready check before the request.
		this.controller.challenge = new Challenge(gameHoopChallenge.getId(), this.gameMode, this.stake.value, 0, this.controller.user);
		this.controller.notifySuccess();
	}

	@Override
	public final void error(ApiException e)
	{
		this.controller.notifyFailure(this.controller.toError(e));
	}
}
