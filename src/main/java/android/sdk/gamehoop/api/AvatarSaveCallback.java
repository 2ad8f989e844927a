/*
 * Second stage of an avatar upload: it runs once the player object that references the new file
 * has been saved, then reports the file's URL to the caller.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.SaveCallback;

final class AvatarSaveCallback implements SaveCallback {
    private final ParseFile file;
    private final ResultCallback callback;

    AvatarSaveCallback(AvatarUploadCallback uploadCallback, ParseFile file, ResultCallback callback) {
        this.file = file;
        this.callback = callback;
        this.avatarUploadCallback = uploadCallback;
    }

    final AvatarUploadCallback avatarUploadCallback;

    @Override
    public final void done(ParseException error) {
        if (null == error) {
            // Updates the locally cached player so its avatar URL matches the saved file without
            // another fetch, then hands the same URL to the caller.
            avatarUploadCallback.playerApi.session.userManager.getPlayer().avatarUrl = file.getUrl();
            callback.success(file.getUrl());
        } else {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
