/*
 * First stage of an avatar upload: after the image file has been saved, it links the file to the
 * current user's player object and saves that object. The rest is handed to AvatarSaveCallback
 * with the same file and caller callback.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

final class AvatarUploadCallback implements SaveCallback {
    private final ParseFile file;
    private final ResultCallback callback;

    AvatarUploadCallback(PlayerApi api, ParseFile file, ResultCallback callback) {
        this.file = file;
        this.callback = callback;
        this.playerApi = api;
    }

    final PlayerApi playerApi;

    @Override
    public final void done(ParseException error) {
        if (null == error) {
            // The file is already saved at this point, so the player object can reference it; a
            // file save error skips the player update and goes straight to the caller.
            ParseObject player = ParseUser.getCurrentUser().getParseObject("player");
            player.put("avatar", file);
            playerApi.saveObject(player,
                                 new AvatarSaveCallback(this, file, callback));
        } else {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
