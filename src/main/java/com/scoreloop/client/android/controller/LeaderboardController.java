/*
 * Loads a player's ranking for one game once runWhenReady confirms a login. A returned entry
 * becomes a Ranking around a Score built from its values and position. A null entry sets ranking
 * to null, and both cases are reported as success. A failed login or an SDK error goes to the
 * listener as a failure.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.ApiException;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Ranking;
import com.scoreloop.client.android.model.ResultCallback;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.model.SearchList;
import com.scoreloop.client.android.model.User;

public final class LeaderboardController extends BaseController
{
  public SearchList leaderboard;
  public Ranking ranking;
  
  public LeaderboardController(ControllerListener listener)
  {
    super(listener);
  }

  public final void loadRanking(final User user, final String gameId)
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception exception)
      {
        if (((Boolean)success).booleanValue())
        	GameHoopSdk.getInstance().leaderboardApi.getRanking(gameId,
            new android.sdk.gamehoop.ResultCallback()
            {
              @Override
              public final void success(Object response)
              {
                // A null entry still counts as success; it just clears ranking.
                android.sdk.gamehoop.model.RankingEntry entry = (android.sdk.gamehoop.model.RankingEntry)response;
                if (entry != null)
                {
                  // gameId is used as the score's mode, and both values are turned into Doubles.
                  Score score = new Score(gameId, Double.valueOf(entry.primaryValue.doubleValue()), Double.valueOf(entry.secondaryValue.doubleValue()));
                  // The position is stored both on the score and on the Ranking.
                  score.rank = entry.position;
                  // The name and avatar come from the user passed in, not from the server entry.
                  score.user.displayName = user.displayName;
                  score.user.avatarUrl = user.avatarUrl;
                  ranking = new Ranking(score, entry.position);
                }
                else
                {
                	ranking = null;
                }
                notifySuccess();
              }

              @Override
              public final void error(ApiException e)
              {
                LeaderboardController.this.notifyFailure(LeaderboardController.this.toError(e));
              }
            });
        else
          notifyFailure(new RequestFailedException());
      }
    });
  }
}
