/*
 * Loads the achievements into a static list shared by every instance and offers static queries
 * over that list. load skips the request whenever the list is already non-empty, so once it has
 * been filled it is never reloaded. Each SDK achievement is converted into an Achievement with its
 * title, reward, completion and step progress.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.ApiException;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Achievement;
import com.scoreloop.client.android.model.Amount;
import com.scoreloop.client.android.model.Progress;
import com.scoreloop.client.android.model.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntryListController extends BaseController
{
  /**
   * The list is static, so every EntryListController and the static helpers below see the same
   * entries.
   */
  static List entries = new ArrayList();

  public EntryListController(ControllerListener controllerListener)
  {
    super(controllerListener);
  }

  public final void load()
  {
    // A filled list counts as loaded, and the listener is told of success without any server call.
    if (entries.size() > 0)
    {
      notifySuccess();
      return;
    }
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception error)
      {
        if (((Boolean)success).booleanValue())
        	GameHoopSdk.getInstance().achievementManager.loadAchievements(
            new android.sdk.gamehoop.ResultCallback()
            {
              @Override
              public final void success(Object response)
              {
                List<android.sdk.gamehoop.model.Achievement> list = (List)response;
                // The list is cleared only when the server answers, so a failed request keeps the
                // old entries.
                EntryListController.this.entries.clear();
                for (android.sdk.gamehoop.model.Achievement achievement: list) {
                	Achievement useAchievement = new Achievement(achievement.ddid);
                	useAchievement.title = achievement.title;
                	useAchievement.description = achievement.description;
                	useAchievement.completed = achievement.unlocked;
                	useAchievement.reward = new Amount(new BigDecimal(achievement.coinReward));
                	// The total step count builds the Progress, and currentStep becomes
                	// progressValue.
                	useAchievement.progress = new Progress(achievement.numberOfSteps);
                	useAchievement.progressValue = achievement.currentStep;
                	EntryListController.this.entries.add(useAchievement);
                }
                notifySuccess();
              }

              @Override
              public final void error(ApiException e)
              {
              	EntryListController.this.notifyFailure(EntryListController.this.toError(e));
              }
            });
        else
          notifyFailure(new RequestFailedException());
      }
    });
  }

  public static List getEntries()
  {
    return entries;
  }

  /**
   * Counts the entries marked completed. An empty list gives 0.
   */
  public static int countCompleted()
  {
    Iterator iterator = entries.iterator();
    int count = 0;
    while (true)
    {
      if (!iterator.hasNext())
        return count;
      if (((Achievement)iterator.next()).completed)
        count++;
    }
  }

  /**
   * The callback is called right away, with true when the shared list is non-empty and false
   * otherwise. The error argument is always null.
   */
  public static void hasEntries(com.scoreloop.client.android.model.ResultCallback callback)
  {
    if (entries.size() > 0)
    {
    	callback.withValue(Boolean.valueOf(true), null);
    	return;
    }
    callback.withValue(Boolean.valueOf(false), null);
  }

  /**
   * The id is matched ignoring case. The result is null when nothing matches or the list is empty.
   */
  public static Achievement findById(String id)
  {
    Iterator iterator = entries.iterator();
    while (true)
    {
    	if (!iterator.hasNext())
    		return null;
    	Achievement achievement = (Achievement)iterator.next();
    	if (achievement.getIdentifier().equalsIgnoreCase(id))
    		return achievement;
    }
  }
}
