/*
 * A controller with no requests of its own. runWhenReady uses it only to carry the login listener.
 */
package com.scoreloop.client.android.controller;

public final class GameInfoController extends BaseController
{
  public GameInfoController(ControllerListener listener)
  {
    super(listener);
  }
}
