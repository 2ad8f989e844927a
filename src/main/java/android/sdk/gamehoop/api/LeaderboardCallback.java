/*
 * Turns the getLeaderboard cloud result, a JSON array of scores, into a list of ranking entries
 * numbered from the page's first absolute rank.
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

final class LeaderboardCallback implements FunctionCallback<Object> {
    private final int pageSize;
    private final int page;
    private final ResultCallback callback;

    LeaderboardCallback(LeaderboardApi api, int length, int offset, ResultCallback callback) {
        this.pageSize = length;
        this.page = offset;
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
                // Ranks continue across pages. With pageSize 20 and page 2, the first entry gets
                // rank 41 and the next gets 42; page 0 starts at rank 1. pageSize is the length
                // already capped at 50 by LeaderboardApi.
                int rank = (pageSize * page) + 1;
                for (int i = 0; i < json.length(); i++) {
                    RankingEntry entry = ScoreParser.fromJson(json.getJSONObject(i), rank++);
                    ret.add(entry);
                }

                callback.success(ret);
            } catch (JSONException e) {
                // A malformed array fails the whole page, and no partial list is returned.
                callback.error(new UnknownException("Unable to parse leaderbaord"));
            }
        } else {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
