/*
 * Builds a Challenge from its JSON form. The nested challenger and contestant objects go to
 * PlayerParser and their score objects to ScoreParser, and both parsers return null when the
 * nested object is absent. Both score entries get ranking index 0. The winner object is read last,
 * and only its id is kept.
 */
package android.sdk.gamehoop.model.parse;

import android.sdk.gamehoop.model.Challenge;
import android.sdk.gamehoop.model.ChallengeStatus;
import android.sdk.gamehoop.model.Player;
import android.sdk.gamehoop.model.RankingEntry;

import org.json.JSONObject;

/**
 * Json parser for the {@link Challenge} class.
 */
public final class ChallengeParser {

    public static Challenge fromJson(JSONObject jsonChallenge) {

        String id = jsonChallenge.optString(CHALLENGE_ID);
        String gameMode = jsonChallenge.optString(CHALLENGE_GAME_MODE);
        // valueOf needs the exact enum name, such as "Open". A missing status gives an empty
        // string, and valueOf then throws IllegalArgumentException, as it does for any unknown or
        // differently cased value.
        ChallengeStatus status = ChallengeStatus.valueOf(jsonChallenge.optString(CHALLENGE_STATUS));
        int coinsBet = jsonChallenge.optInt(CHALLENGE_COINS_BET, 0);
        // These flags arrive as numbers, and any value above 0 means true. So 1 gives true, while
        // 0, a negative number or a missing key gives false.
        boolean isAccepted = jsonChallenge.optInt(CHALLENGE_IS_ACCEPTED, 0) > 0;
        boolean wasDraw = jsonChallenge.optInt(CHALLENGE_WAS_DRAW, 0) > 0;

        Player challenger = PlayerParser.fromJson(jsonChallenge.optJSONObject(CHALLENGE_CHALLENGER));
        RankingEntry challengerScore = ScoreParser.fromJson(jsonChallenge.optJSONObject(CHALLENGE_CHALLENGER_SCORE), 0);

        Player contestant = PlayerParser.fromJson(jsonChallenge.optJSONObject(CHALLENGE_CONTESTANT));
        RankingEntry contestantScore = ScoreParser.fromJson(jsonChallenge.optJSONObject(CHALLENGE_CONTESTANT_SCORE), 0);

        Challenge challenge = new Challenge(id, gameMode, status, challenger, challengerScore,
                contestant, contestantScore, coinsBet, isAccepted, wasDraw);

        JSONObject jsonWinner = jsonChallenge.optJSONObject(CHALLENGE_WINNER);
        if (jsonWinner != null) {
            // If the winner object is present but has no id, winnerId stays null.
            challenge.winnerId = jsonWinner.optString(CHALLENGE_PLAYER_ID, null);
        }

        return challenge;

    }

    private static final String CHALLENGE_ID = "id";
    private static final String CHALLENGE_GAME_MODE = "gameMode";
    private static final String CHALLENGE_STATUS = "status";
    private static final String CHALLENGE_CHALLENGER = "challenger";
    private static final String CHALLENGE_CHALLENGER_SCORE = "challengerScore";
    private static final String CHALLENGE_CONTESTANT = "contestant";
    private static final String CHALLENGE_CONTESTANT_SCORE = "contestantScore";
    private static final String CHALLENGE_COINS_BET = "coinsBet";
    private static final String CHALLENGE_WAS_DRAW = "wasDraw";
    private static final String CHALLENGE_IS_ACCEPTED = "isAccepted";
    private static final String CHALLENGE_WINNER = "winner";
    private static final String CHALLENGE_PLAYER_ID = "id";
}
