/*
 * Builds a RankingEntry from a score JSON object, or returns null when the object is null. The
 * caller supplies the entry's rank index. score and minorScore default to 0.0 and gameMode to
 * null, and the nested player goes through PlayerParser, which may return null.
 */
package android.sdk.gamehoop.model.parse;

import android.sdk.gamehoop.model.Player;
import android.sdk.gamehoop.model.RankingEntry;

import org.json.JSONObject;

/**
 * Json parser for the {@link RankingEntry} class.
 */
public final class ScoreParser {

    public static RankingEntry fromJson(JSONObject jsonScore, int index) {

        RankingEntry score = null;

        if (jsonScore != null) {

            String gameMode = jsonScore.optString(SCORE_GAME_MODE, null);
            Double scoreValue = jsonScore.optDouble(SCORE_SCORE, 0.0);
            Double minorScoreValue = jsonScore.optDouble(SCORE_MINOR_SCORE, 0.0);
            Player player = PlayerParser.fromJson(jsonScore.optJSONObject(SCORE_PLAYER));

            score = new RankingEntry(index, player, gameMode, scoreValue, minorScoreValue);
        }

        return score;

    }

    private static final String SCORE_PLAYER = "player";
    private static final String SCORE_GAME_MODE = "gameMode";
    private static final String SCORE_SCORE = "score";
    private static final String SCORE_MINOR_SCORE = "minorScore";
}
