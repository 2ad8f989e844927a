/*
 * Finishes submitChallengeScore. It refreshes the current challenge's state from the server's
 * answer, and only when isCancelled() is true on the refreshed state does it copy the draw flag
 * and the winner. It then notifies success. Errors are mapped through toError.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import com.scoreloop.client.android.model.User;

public final class ChallengeLoadCallback
  implements ResultCallback
{
	final ScoreSubmitController controller;

	public ChallengeLoadCallback(ScoreSubmitController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void success(Object res)
	{
		android.sdk.gamehoop.model.Challenge gameHoopChallenge = (android.sdk.gamehoop.model.Challenge) res;
		// controller.challenge must already be set, since its state is written without a null
		// check.
		this.controller.challenge.state = ChallengeListController.mapStatus(gameHoopChallenge.status);
		if (this.controller.challenge.isCancelled())
		{
			this.controller.challenge.draw = gameHoopChallenge.isAccepted;
			if (!gameHoopChallenge.isAccepted)
			{
				// The winner id is stored as the winner. When it equals the user's id,
				// that existing User is reused.
				String winnerId = gameHoopChallenge.winnerId;
				// The user's identifier must be non-null here, because equals is called on it.
				if (this.controller.user.getIdentifier().equals(winnerId))
				this.controller.challenge.winner = this.controller.user;
				else
				{
					User winner = new User(false);
					winner.setIdentifier(winnerId);
					this.controller.challenge.winner = winner;
				}
			}
		}
		this.controller.notifySuccess();
	}

	@Override
	public final void error(ApiException e){
		this.controller.notifyFailure(this.controller.toError(e));
	}
}
