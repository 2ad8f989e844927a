/*
 * Loads either the open challenges or the challenge history once runWhenReady confirms a login.
 * Both loaders convert each server challenge into a Challenge with a mapped state and replace the
 * contents of the shared challenges list. The listener is notified once, after the whole list has
 * been converted. A failed login reports a RequestFailedException built without a code, and SDK
 * errors go through toError. The two loaders fill the same list, so whichever answers last decides
 * its contents.
 */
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
   * The list is reused across loads and cleared only when a response arrives, so a failed load
   * leaves the previous entries in place.
   */
  public List challenges = new ArrayList();

  public ChallengeListController(ControllerListener controllerListener)
  {
    super(controllerListener);
  }

  /**
   * Created maps to 0, Open to PendingState, Accepted to AcceptedState and Rejected to
   * FinishedState. Any other status, including null, falls through to CancelledState.
   * ChallengeLoadCallback uses this mapping too.
   */
  public static int mapStatus(android.sdk.gamehoop.model.ChallengeStatus status)
  {
    if (status == android.sdk.gamehoop.model.ChallengeStatus.Created) {
      return 0;
    }
    if (status == android.sdk.gamehoop.model.ChallengeStatus.Open) {
      return Challenge.PendingState;
    }
    if (status == android.sdk.gamehoop.model.ChallengeStatus.Accepted) {
      return Challenge.AcceptedState;
    }
    if (status == android.sdk.gamehoop.model.ChallengeStatus.Rejected) {
      return Challenge.FinishedState;
    }
    return Challenge.CancelledState;
  }

  /**
   * Fills challenges from challengeClient.getOpenChallenges.
   */
  public final void loadOpenChallenges()
  {
    // If the login fails, the else branch below reports a generic failure without calling the
    // server.
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception error)
      {
        if (((Boolean)success).booleanValue())
          GameHoopSdk.getInstance().challengeClient.getOpenChallenges(
            new android.sdk.gamehoop.ResultCallback()
            {
              @Override
              public final void success(Object response)
              {
                List list = (List)response;
                ChallengeListController.this.challenges.clear();
                Iterator iterator = list.iterator();
                while (true)
                {
                  if (!iterator.hasNext())
                  {
                    ChallengeListController.this.notifySuccess();
                    return;
                  }
                  android.sdk.gamehoop.model.Challenge serverChallenge = (android.sdk.gamehoop.model.Challenge)iterator.next();
                  android.sdk.gamehoop.model.Player challenger = serverChallenge.challenger;
                  // Only the display name, the avatar and the standing are copied, so this creator
                  // has no identifier.
                  User creator = new User(false);
                  creator.displayName = challenger.displayName;
                  creator.avatarUrl = challenger.avatarUrl;
                  int won = challenger.wonChallenges;
                  int total = challenger.totalChallenges;
                  // Standing is built from the challenger's counts, for example 3 won out of 10
                  // total.
                  creator.standing = new Standing(won, total);
                  // coinsBet becomes the stake as a BigDecimal. The state comes from mapStatus.
                  ChallengeListController.this.challenges.add(new Challenge(serverChallenge.getId(), serverChallenge.gameMode,
                    new BigDecimal(serverChallenge.coinsBet), ChallengeListController.mapStatus(serverChallenge.status), creator));
                }
              }

              @Override
              public final void error(ApiException e)
              {
                ChallengeListController.this.notifyFailure(ChallengeListController.this.toError(e));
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
  public final void loadChallengeHistory()
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception error)
      {
        if (((Boolean)success).booleanValue())
          GameHoopSdk.getInstance().challengeClient.getChallengeHistory(
            new android.sdk.gamehoop.ResultCallback()
            {
              @Override
              public final void success(Object response)
              {
                List list = (List)response;
                ChallengeListController.this.challenges.clear();
                Iterator iterator = list.iterator();
                while (true)
                {
                  if (!iterator.hasNext())
                  {
                    ChallengeListController.this.notifySuccess();
                    return;
                  }
                  android.sdk.gamehoop.model.Challenge serverChallenge = (android.sdk.gamehoop.model.Challenge)iterator.next();
                  android.sdk.gamehoop.model.Player challengerPlayer = serverChallenge.challenger;
                  android.sdk.gamehoop.model.Player contestantPlayer = serverChallenge.contestant;
                  String mode = serverChallenge.gameMode;
                  // challengerScore is read for every history entry, with no null check.
                  Score creatorScore = new Score(mode, serverChallenge.challengerScore.primaryValue, serverChallenge.challengerScore.secondaryValue);
                  User creator = new User(false);
                  creator.displayName = challengerPlayer.displayName;
                  creator.avatarUrl = challengerPlayer.avatarUrl;
                  User contestant;
                  Score contestantScore;
                  boolean draw;
                  User winner;
                  // Contestant data is only present once someone has taken up the challenge
                  if (contestantPlayer != null)
                  {
                    contestant = new User(false);
                    contestant.displayName = contestantPlayer.displayName;
                    contestant.avatarUrl = contestantPlayer.avatarUrl;
                    contestantScore = new Score(mode, serverChallenge.contestantScore.primaryValue, serverChallenge.contestantScore.secondaryValue);
                    // The winner id becomes the winner only when isAccepted is false; otherwise
                    // the winner stays null.
                    draw = serverChallenge.isAccepted;
                    if (!draw)
                    {
                      winner = new User(false);
                      // This winner carries only the id from the server, with no name or avatar.
                      winner.setIdentifier(serverChallenge.winnerId);
                    }
                    else
                    {
                      winner = null;
                    }
                  }
                  else
                  {
                    // Without a contestant, the entry has no contestant, score or winner, and
                    // draw is false.
                    contestantScore = null;
                    winner = null;
                    contestant = null;
                    draw = false;
                  }
                  // The server's challenger becomes this Challenge's creator, with creatorScore.
                  // The contestant goes into contestant and contestantScore.
                  Challenge challenge = new Challenge(serverChallenge.getId(), mode, new BigDecimal(serverChallenge.coinsBet),
                    ChallengeListController.mapStatus(serverChallenge.status), creator);
                  // These fields are set after construction because the constructor takes only the
                  // creator.
                  challenge.creatorScore = creatorScore;
                  challenge.contestant = contestant;
                  challenge.contestantScore = contestantScore;
                  challenge.winner = winner;
                  challenge.draw = draw;
                  ChallengeListController.this.challenges.add(challenge);
                }
              }

              @Override
              public final void error(ApiException e)
              {
                ChallengeListController.this.notifyFailure(ChallengeListController.this.toError(e));
              }
            });
        else
          notifyFailure(new RequestFailedException());
      }
    });
  }
}
