/*
 * Applies a player-context update locally once the updatePlayerContext cloud function confirms it,
 * by merging the submitted map into the cached player's properties.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.model.Player;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Map;

final class PlayerContextCallback implements FunctionCallback<Object> {
    private final Map playerContext;
    private final ResultCallback callback;

    PlayerContextCallback(PlayerApi api, Map playerContext) {
        this.playerContext = playerContext;
        this.callback = null;
        this.playerApi = api;
    }

    final PlayerApi playerApi;

    @Override
    public final void done(Object result, ParseException error) {
        Boolean updated = (Boolean) result;
        if (null == error && updated) {
            Player player = playerApi.session.userManager.getPlayer();
            // putAll overwrites existing keys with the submitted values and leaves all other
            // properties as they were.
            player.properties.putAll(playerContext);
            if (null != callback) {
                callback.success(player);
            }
        } else if (null != callback) {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
