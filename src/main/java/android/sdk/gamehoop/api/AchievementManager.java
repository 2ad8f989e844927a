/*
 * Fetches the game's achievement list from a cloud function, caches it both as a list and as a map
 * keyed by ddid, and sends step updates for single achievements. loadAchievements must succeed
 * before unlockAchievement, which throws otherwise and looks entries up in the map. Server replies
 * update the cached Achievement objects in place, so every holder of the list sees new steps. When
 * an achievement becomes unlocked, the shared user manager refreshes the player.
 */
package android.sdk.gamehoop.api;

import android.content.Context;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.error.InvalidParameterException;
import android.sdk.gamehoop.error.UnknownException;
import android.sdk.gamehoop.model.Achievement;
import android.sdk.gamehoop.model.parse.AchievementParser;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AchievementManager extends RetryingCloudClient {
    /**
     * Null until the first successful load; an empty server list is stored but counts as not
     * loaded, so the next load asks the server again.
     */
    List<Achievement> achievements;

    /**
     * Holds the same objects as the list, indexed by ddid; with a duplicate ddid the last entry
     * wins.
     */
    HashMap<String, Achievement> achievementMap;


    public AchievementManager(Context context, GameHoopSdk sdk) {
        super(context, sdk);
    }

    /**
     * Sends the new step of an achievement to the server; an already unlocked achievement is returned as it is.
     */
    public final void unlockAchievement(final String achievementDdid, final int currentStep, final ResultCallback<Achievement> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ddid", achievementDdid);
        params.put("currentStep", currentStep);
        // Thrown synchronously to the caller rather than passed to the callback, since the map
        // cannot be consulted before loading.
        if (achievements == null) {
            throw new IllegalArgumentException("loadAchievements should be call before to unlock any achievement");
        }
        final Achievement achievement = achievementMap.get(achievementDdid);
        if (achievement == null) {
            callback.error(new InvalidParameterException("Unknown achievement " + achievementDdid));
        } else if (achievement.unlocked) {
            callback.success(achievement);
        } else {
            callFunction("unlockAchievement", params, new FunctionCallback<Object>() {
                @Override
                public void done(Object o, ParseException e) {
                    // The cast runs before the error check; a null result casts fine and is parsed
                    // only on success.
                    String response = (String) o;
                    if (e == null) {
                        try {
                            Achievement responseAchievement = AchievementParser.fromJson(new JSONObject(response));
                            // Only step and unlocked state are copied from the reply into the
                            // cached instance, so references obtained from loadAchievements stay
                            // current.
                            achievement.currentStep = responseAchievement.currentStep;
                            achievement.unlocked = responseAchievement.unlocked;
                            if (achievement.unlocked) {
                                // Passing null makes the refresh run without waiting; the
                                // achievement result is reported right away.
                                session.userManager.refreshPlayer(null);
                            }
                            callback.success(achievement);
                        } catch (JSONException e1) {
                            callback.error(new UnknownException("Unable to retrieve achievements"));
                        }
                    } else {
                        callback.error(ApiException.fromParseException(e));
                    }
                }
            });
        }
    }

    /**
     * Returns all the achievements available for this game.
     */
    public final void loadAchievements(final ResultCallback<List<Achievement>> callback) {
        if (achievements != null && achievements.size() > 0) {
            callback.success(achievements);
        } else {
            callFunction("getAchievements", new HashMap<String, Object>(), new FunctionCallback<Object>() {

                @Override
                public void done(Object o, ParseException e) {
                    String response = (String) o;
                    if (e == null) {
                        ArrayList<Achievement> parsedAchievements = new ArrayList<>();
                        try {
                            // The response must be a JSON array of achievement objects; one
                            // malformed element fails the whole load and leaves any earlier cache
                            // untouched.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                Achievement achievement = AchievementParser.fromJson(array.getJSONObject(i));
                                parsedAchievements.add(achievement);
                            }
                            // List and map are replaced together, and only after every element
                            // parsed.
                            achievements = parsedAchievements;
                            achievementMap = new HashMap<>(achievements.size());
                            for (Achievement achievement : achievements) {
                                achievementMap.put(achievement.ddid, achievement);
                            }
                            callback.success(achievements);
                        } catch (JSONException e1) {
                            callback.error(new UnknownException("Unable to retrieve achievements"));
                        }
                    } else {
                        callback.error(ApiException.fromParseException(e));
                    }
                }
            });
        }
    }
}
