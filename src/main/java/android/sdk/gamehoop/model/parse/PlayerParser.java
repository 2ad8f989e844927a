/*
 * Creates Player objects from two sources: a Parse record, whose linked player object supplies the
 * display name and avatar, and a plain JSON object with flat keys. The Parse path reads the
 * counters from the record itself and expects a non-null player pointer. The JSON path returns
 * null for a null object and falls back to null strings and zero counters.
 */
package android.sdk.gamehoop.model.parse;

import android.sdk.gamehoop.model.Player;

import com.parse.ParseObject;

import org.json.JSONObject;

/**
 * Helper class for parsing {@link Player} values.
 */
public final class PlayerParser {

    public static Player fromParse(ParseObject parseObject) {

        ParseObject playerObject = parseObject.getParseObject(FIELD_PLAYER);
        String objectId = parseObject.getObjectId();
        String email = parseObject.getString(FIELD_EMAIL);

        // getInt gives 0 for a missing field, so absent counters read as 0 rather than null, even
        // though Player holds Integer.
        int coinBalance = parseObject.getInt(FIELD_COINBALANCE);
        int wonChallenges = parseObject.getInt(FIELD_WONCHALLENGES);
        int totalChallenges = parseObject.getInt(FIELD_TOTALCHALLENGES);

        // Assume the data does not include all of the parse object fields.
        String displayName = null;
        String avatarUrl = null;

        // Populate the fields, if they exist.
        if (playerObject.isDataAvailable()) {

            // Reached only when the pointed-to player has been fetched. An unfetched pointer
            // leaves displayName and avatarUrl null.
            displayName = playerObject.getString(FIELD_NAME);

            // The avatar file is optional; without one, avatarUrl stays null.
            if (playerObject.getParseFile(FIELD_AVATAR) != null) {
                avatarUrl = playerObject.getParseFile(FIELD_AVATAR).getUrl();
            }
        }

        return new Player(objectId, displayName, email, avatarUrl, coinBalance, wonChallenges, totalChallenges);
    }

    public static Player fromJson(JSONObject jsonPlayer) {
        Player result = null;

        if (jsonPlayer != null) {
            String id = jsonPlayer.optString(KEY_ID, null);
            String displayName = jsonPlayer.optString(KEY_NAME, null);
            String email = jsonPlayer.optString(KEY_EMAIL, null);
            int coinBalance = jsonPlayer.optInt(KEY_COINBALANCE, INT_DEFAULT);
            int wonChallenges = jsonPlayer.optInt(KEY_WONCHALLENGES, INT_DEFAULT);
            int totalChallenges = jsonPlayer.optInt(KEY_TOTALCHALLENGES, INT_DEFAULT);
            // The JSON form carries the avatar as a ready URL under avatarUrl, while the Parse
            // form stores a file under avatar.
            String avatarUrl = jsonPlayer.optString(KEY_AVATAR, null);

            result = new Player(id, displayName, email, avatarUrl, coinBalance, wonChallenges,
                    totalChallenges);
        }

        return result;
    }

    private static final String FIELD_AVATAR = "avatar";
    private static final String FIELD_COINBALANCE = "coinBalance";
    private static final String FIELD_EMAIL = "email";
    private static final String FIELD_TOTALCHALLENGES = "totalChallenges";
    private static final String FIELD_WONCHALLENGES = "wonChallenges";
    private static final String FIELD_NAME = "displayName";
    private static final String FIELD_PLAYER = "player";

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "displayName";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_COINBALANCE = "coinBalance";
    private static final String KEY_WONCHALLENGES = "wonChallenges";
    private static final String KEY_TOTALCHALLENGES = "totalChallenges";
    private static final String KEY_AVATAR = "avatarUrl";

    private static final int INT_DEFAULT = 0;
}
