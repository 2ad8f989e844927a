/*
 * Writes the unlock answer back into controller.achievement: its completion, its current step, and
 * a cleared changed flag. It then notifies success. Errors are mapped through toError.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;

public final class UserControllerCallback
  implements ResultCallback
{
	final UserController controller;
	
	public UserControllerCallback(UserController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void success(Object obj)
	{
		// controller.achievement must be set before the request, because it is written without a null
		// check.
		android.sdk.gamehoop.model.Achievement returnValue = (android.sdk.gamehoop.model.Achievement) obj;
		controller.achievement.completed = returnValue.unlocked;
		controller.achievement.progressValue = returnValue.currentStep;
		// Clearing changed marks the local progress as matching what the server returned.
		controller.achievement.changed = false;
		controller.notifySuccess();
	}

	@Override
	public final void error(ApiException e)
	{
		this.controller.notifyFailure(this.controller.toError(e));
	}
}
