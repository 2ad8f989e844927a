/*
 * Parses the getRanking cloud result, an object holding the player's rank and score, into one
 * ranking entry for the caller.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.model.RankingEntry;
import android.sdk.gamehoop.model.parse.ScoreParser;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

final class RankingCallback implements FunctionCallback<Object> {
    private final ResultCallback callback;

    RankingCallback(LeaderboardApi api, ResultCallback callback) {
        this.callback = callback;
        this.leaderboardApi = api;
    }

    final LeaderboardApi leaderboardApi;

    @Override
    public final void done(Object data, ParseException error) {
        String result = (String) data;
        if (null == error) {
            try {
                JSONObject json = new JSONObject(result);
                int rank = json.getInt("rank");
                RankingEntry entry = ScoreParser.fromJson(json.getJSONObject("score"), rank);
                callback.success(entry);
            } catch (JSONException e) {
                // A result that is missing rank or score, or is not valid JSON, is delivered as a
                // success with null rather than as an error, so callers must handle a null entry.
                callback.success(null);
            }
        } else {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
