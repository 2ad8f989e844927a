/*
 * Process-wide holder for the SDK's context and API clients, reached through a lazily created
 * singleton. The public fields start null and must be assigned before login is used, because login
 * goes straight to the user manager. login reports true once a player is loaded, either at once or
 * after authentication ends.
 */
package android.sdk.gamehoop;

import android.content.Context;
import android.sdk.gamehoop.api.AchievementManager;
import android.sdk.gamehoop.api.BillingApi;
import android.sdk.gamehoop.api.ChallengeClient;
import android.sdk.gamehoop.api.LeaderboardApi;
import android.sdk.gamehoop.api.PlayerApi;
import android.sdk.gamehoop.api.UserManager;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.model.Player;

public final class GameHoopSdk {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static GameHoopSdk instance;
    public Context context;
    public UserManager userManager;
    public AchievementManager achievementManager;
    public PlayerApi playerApi;
    public LeaderboardApi leaderboardApi;
    public ChallengeClient challengeClient;
    public BillingApi billingApi;

    public static GameHoopSdk getInstance() {
        if (instance == null) {
            instance = new GameHoopSdk();
        }
        return instance;
    }

    /**
     * Reports success at once when a player is already loaded, otherwise authenticates first.
     */
    final public void login(final ResultCallback<Boolean> callback) {
        if (userManager.isAuthenticated()) {
            callback.success(true);
        } else {
            // Only success is forwarded; the loaded Player is dropped here and stays readable from
            // the user manager.
            userManager.authenticate(new ResultCallback<Player>() {
                @Override
                public void success(Player data) {
                    callback.success(true);
                }

                @Override
                public void error(ApiException e) {
                    callback.error(e);
                }
            });
        }
    }
}
