/*
 * Sets up the GameHoopSdk singleton at most once per process. The first construction, while the
 * singleton's context is still null, stores the context and initialises Parse with the app id, the
 * client key and a server address taken from resources. It then creates the managers that the
 * controllers reach through GameHoopSdk.getInstance(). Later constructions see a non-null context
 * and do nothing.
 */
package com.scoreloop.client.android.session;

import android.content.Context;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.api.AchievementManager;
import android.sdk.gamehoop.api.BillingApi;
import android.sdk.gamehoop.api.ChallengeClient;
import android.sdk.gamehoop.api.LeaderboardApi;
import android.sdk.gamehoop.api.PlayerApi;
import android.sdk.gamehoop.api.UserManager;

import com.parse.Parse;

/**
 * Fills the GameHoopSdk singleton with its managers once per process. Controllers use
 * leaderboardApi for rankings, challengeClient for challenges and billingApi for coin packs.
 */
public final class SessionBootstrap
{
  private GameHoopSdk service = GameHoopSdk.getInstance();

  public SessionBootstrap(Context context, String applicationId, String clientKey)
  {
    // A null context is the only marker of an uninitialised singleton, since initialise sets it
    // first.
    if (service.context == null)
    	initialise(context, applicationId, clientKey);
  }
  
  private void initialise(Context context, String applicationId, String clientKey){
	  service.context = context;
	  // The server's address is the app's setting parse_server_url.
	  String server = context.getString(context.getResources().getIdentifier("parse_server_url", "string", context.getPackageName()));
	  Parse.initialize(new Parse.Configuration.Builder(context).applicationId(applicationId).clientKey(clientKey).server(server).build());
	  // Each manager gets the same context and a reference back to the singleton.
	  service.userManager = new UserManager(context, service);
	  service.leaderboardApi = new LeaderboardApi(context, service);
	  service.playerApi = new PlayerApi(context, service);
	  service.achievementManager = new AchievementManager(context, service);
	  service.challengeClient = new ChallengeClient(context, service);
	  service.billingApi = new BillingApi(context, service);
  }
}
