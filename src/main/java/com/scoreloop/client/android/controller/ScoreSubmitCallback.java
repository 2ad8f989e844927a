package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;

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
    // State 2 is what mapStatus gives for Accepted. scoreEntry must already exist, and the
    // submitting user becomes its challenger.
    this.controller.scoreEntry.state = 2;
    this.controller.scoreEntry.challenger = this.controller.score;
    this.controller.notifySuccess();
  }

  @Override
  public final void error(ApiException paramAnonymousApiException)
  {
    this.controller.notifyFailure(this.controller.toError(paramAnonymousApiException));
  }
}
