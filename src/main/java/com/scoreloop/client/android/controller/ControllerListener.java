/*
 * Receives a controller's request outcomes: either a failure with its exception or a completed
 * response. The controller passes itself, so one listener can serve several controllers.
 */
package com.scoreloop.client.android.controller;

public interface ControllerListener
{
  void requestControllerDidFail(BaseController requestController, Exception exception);

  void requestControllerDidReceiveResponse(BaseController requestController);
}
