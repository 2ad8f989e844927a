package android.sdk.gamehoop.api;

import android.content.Context;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.NetworkException;

import com.parse.ParseFile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api client for player management
 * Adds callbacks around the entry points
 */
public final class PlayerApi extends RetryingCloudClient {
    /**
     * Constructors share one shape: context and session go straight to RetryingCloudClient, which
     * this class relies on for callFunction and saveFile.
     */
    public PlayerApi(Context context, GameHoopSdk session) {
        super(context, session);
    }

    /**
     * Update user profile
     *
     * @param displayName Display name
     * @param email       Email
     * @param callback    The callback to call on success or error
     */
    public final void updateProfile(String displayName, String email,
                                    ResultCallback callback) {
        // Throws only when both values are null or empty; one usable value is enough to proceed.
        if ((displayName == null || displayName.length() == 0) &&
            (email == null || email.length() == 0)) {
            throw new IllegalArgumentException("Display name or Email cannot be an empty string");
        }

        // Values are trimmed before sending, and blank ones are left out of the request.
        HashMap<String, Object> params = new HashMap<>();
        if (null != displayName && !displayName.trim().isEmpty()) {
            params.put("displayName", displayName.trim());
        }
        if (null != email && !email.trim().isEmpty()) {
            params.put("email", email.trim());
        }

        callFunction("updatePlayerProfile", params, new ProfileUpdateCallback(this, displayName, email, callback));
    }

    /**
     * Upload avatar
     *
     * @param avatar   byte array to send as the avatar
     * @param callback The callback to call on success or error
     */
    public final void uploadAvatar(byte[] avatar, ResultCallback callback) {
        // Bytes are always tagged as PNG, whatever format the caller passes.
        final ParseFile file = new ParseFile(avatar, "image/png");
        // The file is saved first; AvatarUploadCallback then links it to the player record.
        saveFile(file, new AvatarUploadCallback(this, file, callback));
    }

    /**
     * Update game specific user data
     *
     * @param data     Map of json friendly objects. We encode the map to json
     */
    public final void updatePlayerContext(Map data) throws NetworkException {
        try {
            // The map must hold values JSON can encode; encoding failure surfaces as
            // NetworkException, not JSONException.
            JSONObject context = new JSONObject(data);

            HashMap<String, Object> params = new HashMap<>();
            params.put("userData", context.toString(0));

            callFunction("updatePlayerContext", params, new PlayerContextCallback(this, data));
        } catch (JSONException e) {
            throw new NetworkException("Invalid player context");
        }
    }
}
