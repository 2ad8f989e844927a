package com.scoreloop.client.android.controller;

import com.scoreloop.client.android.model.Challenge;
import com.scoreloop.client.android.model.User;

public final class ScoreSubmitController extends BaseController
{
  public User score;
  public Challenge scoreEntry;

  public ScoreSubmitController(ControllerListener controllerListener)
  {
    super(controllerListener);
  }

  /**
   * State 3 is what mapStatus gives for Rejected. scoreEntry must already be set; no server call
   * is made.
   */
  public final void markPending()
  {
    this.scoreEntry.state = 3;
    notifySuccess();
  }
}
