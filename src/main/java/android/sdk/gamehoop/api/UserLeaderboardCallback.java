/*
 * Turns the getUserLeaderboard cloud result, a JSON array of scores, into ranking entries for the
 * caller.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.error.UnknownException;
import android.sdk.gamehoop.model.RankingEntry;
import android.sdk.gamehoop.model.parse.ScoreParser;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

final class UserLeaderboardCallback implements FunctionCallback<Object> {
    private final ResultCallback callback;

    UserLeaderboardCallback(LeaderboardApi api, ResultCallback callback) {
        this.callback = callback;
        this.leaderboardApi = api;
    }

    final LeaderboardApi leaderboardApi;

    @Override
    public final void done(Object data, ParseException error) {
        String result = (String) data;
        if (null == error) {
            ArrayList ret = new ArrayList();
            try {
                JSONArray json = new JSONArray(result);
                // Ranks here are positions in the returned array, starting at 1. Unlike
                // LeaderboardCallback, there is no page offset, so three scores get ranks 1, 2 and
                // 3.
                int rank = 1;
                for (int i = 0; i < json.length(); i++) {
                    RankingEntry entry = ScoreParser.fromJson(json.getJSONObject(i), rank++);
                    ret.add(entry);
                }

                callback.success(ret);
            } catch (JSONException e) {
                // Any malformed element fails the whole list with an UnknownException.
                callback.error(new UnknownException("Unable to parse leaderbaord"));
            }
        } else {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
