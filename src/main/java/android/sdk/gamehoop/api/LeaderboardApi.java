package android.sdk.gamehoop.api;

import android.content.Context;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.HashMap;

/**
 * Client for leaderboard api
 * Adds callback support around calling cloud leaderboard functionality
 */
public final class LeaderboardApi extends RetryingCloudClient {
    public LeaderboardApi(Context context, GameHoopSdk session) {
        super(context, session);
    }

    /**
     * Get leaderboard scores
     *
     * @param gameModeId Game mode id
     * @param length     Max num scores
     * @param offset     Page offset
     * @param callback   The callback to call on success or error
     */
    public final void getLeaderboard(String gameModeId, int length, int offset, ResultCallback callback) {
        // Every call rejects a bad game mode id before building a request.
        validateId(gameModeId);
        HashMap params = new HashMap();
        params.put("gameModeId", gameModeId);
        // Page size is capped at 50: a request for 80 sends 50, and ranks are numbered with the
        // capped size. Values below 50 pass through unchanged.
        length = Math.min(length, 50);
        params.put("length", length);
        // Sent as "page"; LeaderboardCallback multiplies it by the page size to get the first
        // rank.
        params.put("page", offset);

        callFunction("getLeaderboard", params, new LeaderboardCallback(this, length, offset, callback));
    }

    /**
     * Get user leaderboard scores
     *
     * @param gameModeId Game mode id
     * @param length     Max num scores
     * @param callback   The callback to call on success or error
     */
    public final void getUserLeaderboard(String gameModeId, int length, ResultCallback callback) {
        validateId(gameModeId);
        HashMap params = new HashMap();
        params.put("gameModeId", gameModeId);
        // Same 50 cap as getLeaderboard; no page is sent, so ranks in the reply start at 1.
        params.put("length", Math.min(length, 50));

        callFunction("getUserLeaderboard", params, new UserLeaderboardCallback(this, callback));
    }

    /**
     * Get ranking
     *
     * @param gameModeId Game mode id
     * @param callback   The callback to call on success or error
     */
    public final void getRanking(String gameModeId, ResultCallback callback) {
        validateId(gameModeId);
        HashMap params = new HashMap();
        params.put("gameModeId", gameModeId);

        callFunction("getRanking", params, new RankingCallback(this, callback));
    }

    /**
     * Submit a score
     *
     * @param gameModeId Game mode id
     * @param score      Major score
     * @param minorScore Minor score
     * @param callback   The callback to call on success or error
     */
    public final void submitScore(String gameModeId, Double score, Double minorScore,
                                  ResultCallback callback) {
        validateId(gameModeId);
        // Saved directly as a Score object rather than through a cloud function.
        final ParseObject game_score = new ParseObject("Score");
        game_score.put("user", ParseUser.getCurrentUser());
        game_score.put("gameMode", gameModeId);
        game_score.put("score", score);
        game_score.put("minorScore", minorScore);
        // The ACL grants read and write to the current user only, so other users cannot read the
        // score object directly.
        game_score.put("ACL", new ParseACL(ParseUser.getCurrentUser()));
        // The caller receives the new object id once the save succeeds.
        saveObject(game_score, new ScoreSaveCallback(this, callback, game_score));
    }
}
