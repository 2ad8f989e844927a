package com.scoreloop.client.android.controller;

import com.scoreloop.client.android.model.Achievement;

/**
 * Holds the achievement that UserControllerCallback updates from the server.
 */
public final class UserController extends BaseController
{
	public Achievement user;
	
	public UserController(ControllerListener controllerListener)
	{
		super(controllerListener);
	}
}
