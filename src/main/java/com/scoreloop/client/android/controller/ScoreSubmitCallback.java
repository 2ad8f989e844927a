package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import com.scoreloop.client.android.model.Challenge;

public final class ScoreSubmitCallback
  implements ResultCallback
{
  final ScoreSubmitController controller;

  public ScoreSubmitCallback(ScoreSubmitController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void success(Object response)
  {
    // State 2 is what mapStatus gives for Accepted. challenge must already exist, and the
    // submitting user becomes its contestant.
    this.controller.challenge.state = Challenge.AcceptedState;
    this.controller.challenge.contestant = this.controller.user;
    this.controller.notifySuccess();
  }

  @Override
  public final void error(ApiException e)
  {
    this.controller.notifyFailure(this.controller.toError(e));
  }
}
