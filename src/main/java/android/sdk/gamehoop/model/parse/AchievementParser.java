/*
 * Turns one achievement JSON object into an Achievement, using a fallback for each missing key.
 * The fallback is empty text for ddid, description and title, 0 for listingOrder, coinReward and
 * currentStep, and false for unlocked. The object must be non-null, since it is read directly.
 */
package android.sdk.gamehoop.model.parse;

import android.sdk.gamehoop.model.Achievement;

import org.json.JSONObject;

public final class AchievementParser {

    public static Achievement fromJson(JSONObject jsonAchievement) {

        String ddid = jsonAchievement.optString(KEY_DDID, STRING_DEFAULT);
        String description = jsonAchievement.optString(KEY_DESCRIPTION, STRING_DEFAULT);
        String title = jsonAchievement.optString(KEY_TITLE, STRING_DEFAULT);
        int listingOrder = jsonAchievement.optInt(KEY_LISTINGORDER, INT_DEFAULT);
        int coinReward = jsonAchievement.optInt(KEY_COINREWARD, INT_DEFAULT);
        // numberOfSteps falls back to 1, not 0, so an entry without it reads as a single-step
        // achievement at step 0.
        int numberOfSteps = jsonAchievement.optInt(KEY_NUMBEROFSTEPS, INT_DEFAULT_NUMBERSTEPS);
        int currentStep = jsonAchievement.optInt(KEY_CURRENTSTEP, INT_DEFAULT);
        boolean unlocked = jsonAchievement.optBoolean(KEY_UNLOCKED, BOOL_DEFAULT);

        // The arguments follow the constructor's order exactly. Four of them are ints, so swapping
        // any two would still compile.
        return new Achievement(ddid, description, title, listingOrder,
                coinReward, numberOfSteps, currentStep, unlocked);

    }

    // json key names
    private static final String KEY_DDID = "ddid";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_TITLE = "title";
    private static final String KEY_LISTINGORDER = "listingOrder";
    private static final String KEY_COINREWARD = "coinReward";
    private static final String KEY_NUMBEROFSTEPS = "numberOfSteps";
    private static final String KEY_CURRENTSTEP = "currentStep";
    private static final String KEY_UNLOCKED = "unlocked";

    // defaults
    private static final int INT_DEFAULT = 0;
    private static final boolean BOOL_DEFAULT = false;
    private static final String STRING_DEFAULT = "";
    private static final int INT_DEFAULT_NUMBERSTEPS = 1;
}
