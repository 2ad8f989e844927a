/*
 * Keeps the signed-in player for the SDK and coordinates obtaining one. authenticate either
 * refreshes an existing Parse user or asks the deviceAuthentication cloud function for a session
 * token, logs in with it and makes sure the linked player object is fetched. Concurrent
 * authenticate calls share one attempt through a queue of callbacks drained with the same outcome,
 * after which the flag is cleared. refreshPlayer reloads the Parse user and merges it into the
 * cached Player. After a successful login the Parse installation is tied to the user and device
 * and subscribed to push.
 */
package android.sdk.gamehoop.api;

import android.content.Context;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.error.UnknownException;
import android.sdk.gamehoop.model.DeviceInfo;
import android.sdk.gamehoop.model.Player;
import android.sdk.gamehoop.model.parse.PlayerParser;
import android.sdk.gamehoop.backoff.BackoffFactory;
import android.sdk.gamehoop.device.DeviceInfoFactory;

import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseUser;
import com.parse.RefreshCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserManager extends RetryingCloudClient {
    /**
     * Null until the first successful authentication or refresh; later refreshes usually update
     * this same object rather than replacing it.
     */
    Player player;
    /**
     * Callbacks waiting on the running attempt; drainCallbacks removes and calls each one exactly
     * once.
     */
    private ConcurrentLinkedQueue<ResultCallback<Player>> pendingCallbacks;
    /**
     * True from the start of an attempt until drainCallbacks finishes; both methods that touch it
     * hold this object's lock.
     */
    private boolean authenticating;

    public UserManager(Context context, GameHoopSdk sdk) {
        super(context, sdk);
        pendingCallbacks = new ConcurrentLinkedQueue<>();
    }

    /**
     * Authenticated just means a player is cached; a later failed attempt does not clear it.
     */
    public boolean isAuthenticated() {
        return player != null;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Queues the callback and, unless a login is already running, refreshes the current
     * Parse user or authenticates this device through the cloud function.
     */
    synchronized public void authenticate(final ResultCallback<Player> callback) {
        // The callback is queued even while an attempt runs, so a second caller simply waits for
        // the first attempt's result.
        pendingCallbacks.add(callback);
        if (!authenticating) {
            authenticating = true;
            // Built once per attempt and captured by both paths, so the installation gets the same
            // device id that was sent to the server.
            final DeviceInfo deviceInfo = DeviceInfoFactory.create(context);
            // An existing Parse session is reused: refreshing it loads the player without calling
            // the authentication function.
            if (ParseUser.getCurrentUser() != null) {
                refreshPlayer(new ResultCallback<Player>() {
                    @Override
                    public void success(Player data) {
                        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                        installation.put("user", ParseUser.getCurrentUser());
                        installation.put("deviceId", deviceInfo.deviceId);
                        installation.saveInBackground();
                        ParsePush.subscribeInBackground("");
                        // A null exception means success and hands every waiter the cached player.
                        drainCallbacks(null);
                    }

                    @Override
                    public void error(ApiException e) {
                        drainCallbacks(e);
                    }
                });
            } else {
                // Common ending for the device login chain: every failure step below routes here,
                // so a failed attempt always logs out any partial Parse session before the error
                // reaches the waiters.
                final ResultCallback<ParseUser> deviceAuthCallback = new ResultCallback<ParseUser>() {
                    @Override
                    public void success(ParseUser data) {
                        // Unlike refreshPlayer, this replaces any cached Player outright and does
                        // not copy userData into its properties.
                        player = PlayerParser.fromParse(data);
                        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                        installation.put("user", ParseUser.getCurrentUser());
                        installation.put("deviceId", deviceInfo.deviceId);
                        installation.saveInBackground();
                        ParsePush.subscribeInBackground("");
                        drainCallbacks(null);
                    }

                    @Override
                    public void error(ApiException e) {
                        ParseUser.logOut();
                        drainCallbacks(e);
                    }
                };
                HashMap<String, Object> params = new HashMap<>();
                params.put("deviceId", deviceInfo.deviceId);
                params.put("platformId", deviceInfo.platformId);
                params.put("platformVersion", deviceInfo.platformVersion);
                callFunction("deviceAuthentication", params, new FunctionCallback<Object>() {
                    @Override
                    public void done(Object o, ParseException e) {
                        String responseJson = (String) o;
                        if (e == null) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseJson);
                                // getString throws when sessionToken is missing, which lands in
                                // the JSONException branch and is reported as an UnknownException.
                                String sessionToken = jsonObject.getString("sessionToken");
                                logIn(sessionToken, new LogInCallback() {
                                    @Override
                                    public void done(final ParseUser parseUser, ParseException e) {
                                        if (e == null) {
                                            // The user's player pointer may arrive without its
                                            // fields; fetching it first lets PlayerParser read
                                            // them.
                                            if (!parseUser.getParseObject("player").isDataAvailable()) {
                                                fetchObject(parseUser.getParseObject("player"), new GetCallback<ParseObject>() {
                                                    @Override
                                                    public void done(ParseObject parseObject, ParseException e) {
                                                        if (e == null) {
                                                            deviceAuthCallback.success(parseUser);
                                                        } else {
                                                            deviceAuthCallback.error(ApiException.fromParseException(e));
                                                        }
                                                    }
                                                });
                                            } else {
                                                deviceAuthCallback.success(parseUser);
                                            }
                                        } else {
                                            deviceAuthCallback.error(ApiException.fromParseException(e));
                                        }
                                    }
                                });
                            } catch (JSONException e1) {
                                deviceAuthCallback.error(new UnknownException(e1.getMessage()));
                            }
                        } else {
                            deviceAuthCallback.error(ApiException.fromParseException(e));
                        }
                    }
                });
            }
        }
    }

    /**
     * Reloads the current Parse user through the base client's retrying refresh, fetches its
     * player object if needed, and merges the result into the cached Player. callback may be null,
     * as unlockAchievement passes; then both the result and any error are dropped.
     */
    public void refreshPlayer(final ResultCallback<Player> callback) {
        ParseUser currentUser = ParseUser.getCurrentUser();
        RefreshCallback refreshCallback = new RefreshCallback() {
            @Override
            public void done(ParseObject parseObject, final ParseException e) {
                if (e != null) {
                    if (callback != null) {
                        callback.error(ApiException.fromParseException(e));
                    }
                    return;
                }
                // Reads the current user again instead of using the refreshed object passed in.
                ParseUser currentParseUser = ParseUser.getCurrentUser();
                if (!currentParseUser.getParseObject("player").isDataAvailable()) {
                    fetchObject(currentParseUser.getParseObject("player"), new GetCallback<ParseObject>() {

                        @Override
                        public void done(ParseObject parseObject, ParseException ex) {
                            if (ex == null) {
                                Player p = PlayerParser.fromParse(ParseUser.getCurrentUser());
                                // First load stores the parsed player. Later loads always copy
                                // balance, email and challenge counts, but avatar and display name
                                // only when non-null, so a cached display name survives a refresh
                                // that returns none.
                                if (player == null) {
                                    player = p;
                                } else {
                                    player.coinBalance = p.coinBalance;
                                    player.email = p.email;
                                    player.totalChallenges = p.totalChallenges;
                                    player.wonChallenges = p.wonChallenges;
                                    if (p.avatarUrl != null) {
                                        player.avatarUrl = p.avatarUrl;
                                    }
                                    if (p.displayName != null) {
                                        player.displayName = p.displayName;
                                    }
                                }

                                // userData is a JSON object string whose keys are copied into
                                // properties, overwriting same-named keys but never removing old
                                // ones; invalid JSON fails before any put and leaves properties
                                // unchanged.
                                String userData = ParseUser.getCurrentUser().getString("userData");
                                if (userData != null) {
                                    try {
                                        JSONObject object = new JSONObject(userData);
                                        Iterator<String> keys = object.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            player.properties.put(key, object.get(key));
                                        }
                                    } catch (JSONException jsone) {

                                    }
                                }
                                if (callback != null) {
                                    callback.success(player);
                                }
                            } else {
                                if (callback != null) {
                                    callback.error(ApiException.fromParseException(ex));
                                }
                            }
                        }
                    });
                } else {
                    // Same merge and userData copy as in the fetch branch, for a player whose data
                    // came with the user.
                    Player p = PlayerParser.fromParse(ParseUser.getCurrentUser());
                    if (player == null) {
                        player = p;
                    } else {
                        player.coinBalance = p.coinBalance;
                        player.email = p.email;
                        player.totalChallenges = p.totalChallenges;
                        player.wonChallenges = p.wonChallenges;
                        if (p.avatarUrl != null) {
                            player.avatarUrl = p.avatarUrl;
                        }
                        if (p.displayName != null) {
                            player.displayName = p.displayName;
                        }
                    }
                    String userData = ParseUser.getCurrentUser().getString("userData");
                    if (userData != null) {
                        try {
                            JSONObject object = new JSONObject(userData);
                            Iterator<String> keys = object.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                player.properties.put(key, object.get(key));
                            }
                        } catch (JSONException jsone) {

                        }
                    }
                    if (callback != null) {
                        callback.success(player);
                    }
                }
            }
        };
        // Offline, the callback runs at once on this thread with a CONNECTION_FAILED error instead
        // of scheduling a refresh.
        if (!super.isNetworkAvailable()) {
            refreshCallback.done(currentUser, new ParseException(ParseException.CONNECTION_FAILED, "No connection available"));
        } else {
            super.scheduleRefresh(currentUser, refreshCallback, BackoffFactory.create());
        }
    }

    /**
     * Answers every queued callback with the same outcome, then clears the flag so the next
     * authenticate starts a new attempt. A callback that calls authenticate from inside this loop
     * holds the lock again, is queued while the flag is still true, and is answered by this same
     * loop without a new attempt. Other threads block on the lock until draining ends.
     */
    synchronized private void drainCallbacks(ApiException ex) {
        while (pendingCallbacks.size() > 0) {
            ResultCallback<Player> rc = pendingCallbacks.poll();
            if (ex == null) {
                rc.success(player);
            } else {
                rc.error(ex);
            }
        }
        authenticating = false;
    }
}
