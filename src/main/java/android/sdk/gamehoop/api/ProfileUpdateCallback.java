/*
 * Applies a profile change to the cached player after the updatePlayerProfile cloud function
 * returns true, then reports true to the caller. An error or a false result leaves the local
 * player untouched.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.model.Player;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class ProfileUpdateCallback implements FunctionCallback<Object> {
    private final String displayName;
    private final String email;
    private final ResultCallback callback;

    ProfileUpdateCallback(PlayerApi api, String displayName, String email,
                          ResultCallback callback) {
        this.displayName = displayName;
        this.email = email;
        this.callback = callback;
        this.playerApi = api;
    }

    final PlayerApi playerApi;

    @Override
    public final void done(Object result, ParseException error) {
        Boolean updated = (Boolean) result;
        if (null == error && updated) {
            Player player = playerApi.session.userManager.getPlayer();
            // Only the fields the caller supplied are changed; a null display name or email keeps
            // the cached value.
            if (null != displayName) {
                player.displayName = displayName;
            }
            if (null != email) {
                player.email = email;
            }
            if (null != callback) {
                callback.success(true);
            }
        } else if (null != callback) {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
