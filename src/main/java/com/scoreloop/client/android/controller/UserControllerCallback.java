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
		// controller.user must be set before the request, because it is written without a null
		// check.
		android.sdk.gamehoop.model.Achievement returnValue = (android.sdk.gamehoop.model.Achievement) obj;
		controller.user.completed = returnValue.unlocked;
		controller.user.progressValue = returnValue.currentStep;
		// Cleared because the local state now matches the server's answer.
		controller.user.changed = false;
		controller.notifySuccess();
	}

	@Override
	public final void error(ApiException paramAnonymousApiException)
	{
		this.controller.notifyFailure(this.controller.toError(paramAnonymousApiException));
	}
}
