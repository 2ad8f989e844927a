/*
 * Completes a score submission: once the Score object is saved, the caller receives its object id,
 * and otherwise the converted Parse error.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

final class ScoreSaveCallback implements SaveCallback {
    private final ParseObject score;
    private final ResultCallback callback;

    ScoreSaveCallback(LeaderboardApi api, ResultCallback callback, ParseObject score) {
        this.callback = callback;
        this.score = score;
        this.leaderboardApi = api;
    }

    final LeaderboardApi leaderboardApi;

    @Override
    public final void done(ParseException error) {
        if (null == error) {
            // The object id is read here because Parse assigns it during the save.
            callback.success(score.getObjectId());
        } else {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
