package com.scoreloop.client.android.controller;

/**
 * Gets exactly one of these calls for each notifySuccess or notifyFailure, delivered through
 * ResponseHandler.
 */
public abstract interface ControllerListener
{
  public abstract void requestControllerDidFail(BaseController requestController, Exception paramException);

  public abstract void requestControllerDidReceiveResponse(BaseController requestController);
}
