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
		// The state is refreshed before isCancelled() reads it.
		this.controller.scoreEntry.state = ChallengeListController.mapStatus(gameHoopChallenge.status);
		if (this.controller.scoreEntry.isCancelled())
		{
			this.controller.scoreEntry.rated = gameHoopChallenge.isAccepted;
			if (!gameHoopChallenge.isAccepted)
			{
				// The winner id is stored as the opponent. When it equals the score user's id,
				// that existing User is reused.
				String opponentId = gameHoopChallenge.winnerId;
				if (this.controller.score.getIdentifier().equals(opponentId))
				this.controller.scoreEntry.opponent = this.controller.score;
				else
				{
					// Any other winner gets a bare User carrying only the identifier.
					User opponent = new User(false);
					opponent.setIdentifier(opponentId);
					this.controller.scoreEntry.opponent = opponent;
				}
			}
		}
		this.controller.notifySuccess();
	}

	@Override
	public final void error(ApiException exceptionErr){
		this.controller.notifyFailure(this.controller.toError(exceptionErr));
	}
}
