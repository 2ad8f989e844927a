/*
 * Sends an achievement's progress once runWhenReady confirms a login. It first asks the SDK to
 * load the achievements and, only after that load succeeds, sends the unlock with the
 * achievement's id and progress. UserControllerCallback writes the server's answer back into the
 * achievement.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.ApiException;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Achievement;
import com.scoreloop.client.android.model.ResultCallback;

public final class UserController extends BaseController
{
	public Achievement achievement;
	
	public UserController(ControllerListener controllerListener)
	{
		super(controllerListener);
	}

	/**
	 * Sends the progress of achievement, which must be set, to the server. The achievement list is
	 * loaded first when the SDK does not hold it yet.
	 */
	public final void submitAchievement()
	{
		runWhenReady(new ResultCallback()
		{
			@Override
			public final void withValue(Object success, Exception exception)
			{
				if (!((Boolean)success).booleanValue())
				{
					notifyFailure(new RequestFailedException());
					return;
				}
				// If the load fails, it is reported through toError and no unlock is sent.
				GameHoopSdk.getInstance().achievementManager.loadAchievements(new android.sdk.gamehoop.ResultCallback()
				{
					@Override
					public final void success(Object achievements)
					{
						// achievement is read only when the load answers, so a change to the field
						// in the meantime changes what gets sent.
						GameHoopSdk.getInstance().achievementManager.unlockAchievement(achievement.getIdentifier(), achievement.getProgress(),
							new UserControllerCallback(UserController.this));
					}

					@Override
					public final void error(ApiException e)
					{
						notifyFailure(toError(e));
					}
				});
			}
		});
	}
}
