/*
 * Carries one controller result to the listener. notifySuccess and notifyFailure build a new
 * handler and send a message to it, and handleMessage then calls either
 * requestControllerDidReceiveResponse or requestControllerDidFail.
 */
package com.scoreloop.client.android.controller;

import android.annotation.SuppressLint;
import android.os.Message;

import com.scoreloop.client.android.util.MainThreadHandler;

@SuppressLint("HandlerLeak")
final class ResponseHandler extends MainThreadHandler
{
  final BaseController controller;
  private ControllerListener listener;
  private boolean success;
  private Exception error;

  public ResponseHandler(BaseController controller, ControllerListener listener, boolean success, Exception error)
  {
    this.controller = controller;
    this.listener = listener;
    this.success = success;
    this.error = error;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // With a null listener, the result is dropped silently.
    if (this.listener != null)
    {
      if (this.success)
      {
        this.listener.requestControllerDidReceiveResponse(this.controller);
        return;
      }
      // Reached only when success is false. The stored exception is passed along as given, even if
      // it is null.
      this.listener.requestControllerDidFail(this.controller, this.error);
    }
  }
}
