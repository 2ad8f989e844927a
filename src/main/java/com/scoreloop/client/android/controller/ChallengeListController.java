package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.ApiException;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Challenge;
import com.scoreloop.client.android.model.ResultCallback;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.model.Standing;
import com.scoreloop.client.android.model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChallengeListController extends BaseController
{
  /**
   * Shared by both load methods and replaced on each successful answer, so the last load to finish
   * decides the contents.
   */
  public List challenges = new ArrayList();

  public ChallengeListController(ControllerListener controllerListener)
  {
    super(controllerListener);
  }

  /**
   * Maps server status to Challenge.state: Created 0, Open 1, Accepted 2, Rejected 3. Any other
   * value, including null, gives 4.
   */
  public static int mapStatus(android.sdk.gamehoop.model.ChallengeStatus status)
  {
    if (status == android.sdk.gamehoop.model.ChallengeStatus.Created) {
      return 0;
    }
    if (status == android.sdk.gamehoop.model.ChallengeStatus.Open) {
      return 1;
    }
    if (status == android.sdk.gamehoop.model.ChallengeStatus.Accepted) {
      return 2;
    }
    if (status == android.sdk.gamehoop.model.ChallengeStatus.Rejected) {
      return 3;
    }
    return 4;
  }

  /**
   * Fills challenges from challengeClient.getOpenChallenges.
   */
  public final void loadChallenges()
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object paramAnonymousObject, Exception paramAnonymousException)
      {
        // False means login failed; that is reported as a RequestFailedException with no code.
        if (((Boolean)paramAnonymousObject).booleanValue())
          GameHoopSdk.getInstance().challengeClient.getOpenChallenges(
            new android.sdk.gamehoop.ResultCallback()
            {
              @Override
              public final void success(Object paramAnonymous2Object)
              {
                List localList = (List)paramAnonymous2Object;
                // Cleared only when the server answers, so a failed request keeps the previous
                // list.
                ChallengeListController.this.challenges.clear();
                Iterator localIterator = localList.iterator();
                while (true)
                {
                  boolean bool = localIterator.hasNext();
                  if (!bool)
                  {
                    ChallengeListController.this.notifySuccess();
                    return;
                  }
                  android.sdk.gamehoop.model.Challenge localChallenge = (android.sdk.gamehoop.model.Challenge)localIterator.next();
                  // The challenger must be non-null, because its name, avatar and counts are read
                  // without a check.
                  android.sdk.gamehoop.model.Player localPlayer = localChallenge.challenger;
                  List localList1 = ChallengeListController.this.challenges;
                  String str1 = localChallenge.getId();
                  String str2 = localChallenge.gameMode;
                  BigDecimal localBigDecimal = new BigDecimal(localChallenge.coinsBet);
                  android.sdk.gamehoop.model.ChallengeStatus localChallengeStatus = localChallenge.status;
                  int i = ChallengeListController.mapStatus(localChallengeStatus);
                  String str3 = localPlayer.displayName;
                  User localUser = new User(false);
                  localUser.displayName = str3;
                  // The avatar URL is stored in the login field, as the other controllers do.
                  localUser.login = localPlayer.avatarUrl;
                  int j = localPlayer.wonChallenges;
                  int k = localPlayer.totalChallenges;
                  // Built from the challenger's won and total challenge counts.
                  Standing localStanding = new Standing(j, k);
                  localUser.standing = localStanding;
                  Challenge localChallenge2 = new Challenge(str1, str2, localBigDecimal, i, localUser);
                  localList1.add(localChallenge2);
                }
              }

              @Override
              public final void error(ApiException paramAnonymous2ApiException)
              {
                ChallengeListController.this.notifyFailure(ChallengeListController.this.toError(paramAnonymous2ApiException));
              }
            });
        else
          notifyFailure(new RequestFailedException());
      }
    });
  }

  /**
   * Fills challenges from challengeClient.getChallengeHistory.
   */
  public final void loadOpenChallenges()
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception exec)
      {
        // False means login failed; that is reported as a RequestFailedException with no code.
        if (((Boolean)success).booleanValue())
          GameHoopSdk.getInstance().challengeClient.getChallengeHistory(
            new android.sdk.gamehoop.ResultCallback()
            {
              @Override
              public final void success(Object paramAnonymous2Object)
              {
                List localList = (List)paramAnonymous2Object;
                // Cleared only when the server answers, so a failed request keeps the previous
                // list.
                ChallengeListController.this.challenges.clear();
                Iterator localIterator = localList.iterator();
                while (true)
                {
                  boolean bool = localIterator.hasNext();
                  if (!bool)
                  {
                    ChallengeListController.this.notifySuccess();
                    return;
                  }
                  android.sdk.gamehoop.model.Challenge localChallenge = (android.sdk.gamehoop.model.Challenge)localIterator.next();
                  android.sdk.gamehoop.model.Player localPlayer1 = localChallenge.challenger;
                  android.sdk.gamehoop.model.Player localPlayer2 = localChallenge.contestant;
                  String str1 = localChallenge.getId();
                  String str2 = localChallenge.gameMode;
                  BigDecimal localBigDecimal = new BigDecimal(localChallenge.coinsBet);
                  android.sdk.gamehoop.model.ChallengeStatus localChallengeStatus = localChallenge.status;
                  int i = ChallengeListController.mapStatus(localChallengeStatus);
                  // challengerScore must be non-null for every entry. contestantScore is only read
                  // when a contestant exists.
                  Score localScore1 = new Score(str2, localChallenge.challengerScore.primaryValue, localChallenge.challengerScore.secondaryValue);
                  String str3 = localPlayer1.displayName;
                  User localUser1 = new User(false);
                  localUser1.displayName = str3;
                  localUser1.login = localPlayer1.avatarUrl;
                  User localUser2;
                  Score localScore2;
                  boolean bool2;
                  User localUser3;
                  // Contestant data is only present once someone has taken up the challenge
                  if (localPlayer2 != null)
                  {
                    String str4 = localPlayer2.displayName;
                    localUser2 = new User(false);
                    localUser2.displayName = str4;
                    localUser2.login = localPlayer2.avatarUrl;
                    localScore2 = new Score(str2, localChallenge.contestantScore.primaryValue, localChallenge.contestantScore.secondaryValue);
                    // The winner id becomes the opponent only when isAccepted is false; otherwise
                    // the opponent stays null.
                    bool2 = localChallenge.isAccepted;
                    if (!bool2)
                    {
                      localUser3 = new User(false);
                      String str5 = localChallenge.winnerId;
                      localUser3.setIdentifier(str5);
                    }
                    else
                    {
                      localUser3 = null;
                    }
                  }
                  else
                  {
                    // Without a contestant, the entry has no challenger, score or opponent, and
                    // rated is false.
                    localScore2 = null;
                    localUser3 = null;
                    localUser2 = null;
                    bool2 = false;
                  }
                  // The server's challenger becomes this Challenge's user and opponentScore. The
                  // contestant goes into challenger and challengerScore.
                  Challenge localChallenge2 = new Challenge(str1, str2, localBigDecimal, i, localUser1);
                  localChallenge2.opponentScore = localScore1;
                  localChallenge2.challenger = localUser2;
                  localChallenge2.challengerScore = localScore2;
                  localChallenge2.opponent = localUser3;
                  localChallenge2.rated = bool2;
                  ChallengeListController.this.challenges.add(localChallenge2);
                }
              }

              @Override
              public final void error(ApiException paramAnonymous2ApiException)
              {
                ChallengeListController.this.notifyFailure(ChallengeListController.this.toError(paramAnonymous2ApiException));
              }
            });
        else
          notifyFailure(new RequestFailedException());
      }
    });
  }
}
