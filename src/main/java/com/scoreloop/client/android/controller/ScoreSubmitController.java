package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Amount;
import com.scoreloop.client.android.model.Challenge;
import com.scoreloop.client.android.model.ResultCallback;
import com.scoreloop.client.android.model.Session;
import com.scoreloop.client.android.model.User;

public final class ScoreSubmitController extends BaseController
{
  public User user;
  public Challenge challenge;

  public ScoreSubmitController(ControllerListener controllerListener)
  {
    super(controllerListener);
  }

  /**
   * Creates an open challenge in gameMode with the given stake; it becomes challenge and the
   * challengeClient's current challenge.
   */
  public final void createChallenge(final String gameMode, final Amount stake)
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception exception)
      {
        if (ready(success))
          GameHoopSdk.getInstance().challengeClient.createChallenge(stake.value.intValue(), gameMode,
            new ChallengeCreateCallback(ScoreSubmitController.this, gameMode, stake));
      }
    });
  }

  /**
   * Accepts challenge, which must be set, for example to a challenge of ChallengeListController.
   */
  public final void acceptChallenge()
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception exception)
      {
        if (ready(success))
          GameHoopSdk.getInstance().challengeClient.acceptChallenge(challenge.getIdentifier(),
            new ScoreSubmitCallback(ScoreSubmitController.this));
      }
    });
  }

  /**
   * Sends the score saved for the current challenge: the creator's score opens it, the
   * contestant's score settles it.
   */
  public final void submitChallengeScore(final String scoreId)
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception exception)
      {
        if (ready(success))
          GameHoopSdk.getInstance().challengeClient.toggleChallenge(scoreId,
            new ChallengeLoadCallback(ScoreSubmitController.this));
      }
    });
  }

  /**
   * After a login, the session user becomes user; a failed login is reported to the listener.
   */
  private boolean ready(Object success)
  {
    if (!((Boolean)success).booleanValue())
    {
      notifyFailure(new RequestFailedException());
      return false;
    }
    user = Session.getInstance().getUser();
    return true;
  }

  /**
   * Pending is the state mapStatus gives for Open. challenge must already be set; no server call
   * is made.
   */
  public final void markPending()
  {
    this.challenge.state = Challenge.PendingState;
    notifySuccess();
  }
}
