/*
 * Wraps the challenge cloud functions. Each public method checks its arguments, builds a parameter
 * map and hands it to callFunction. The callback parses the JSON string reply with ChallengeParser
 * and reports success or error to the ResultCallback. createChallenge and acceptChallenge store
 * the parsed challenge in currentChallenge, and toggleChallenge needs that field to be set, so one
 * of them must complete before toggling; toggleChallenge clears it again after the reply. Cloud
 * errors become ApiException, and a reply that cannot be parsed becomes UnknownException.
 */
package android.sdk.gamehoop.api;

import android.content.Context;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.error.UnknownException;
import android.sdk.gamehoop.model.Challenge;
import android.sdk.gamehoop.model.ChallengeStatus;
import android.sdk.gamehoop.model.parse.ChallengeParser;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChallengeClient extends RetryingCloudClient {

    /**
     * Package-visible and null until createChallenge or acceptChallenge succeeds, and null again
     * after toggleChallenge's reply or clearCurrentChallenge; it is assigned inside Parse
     * callbacks, not when the request is made.
     */
    Challenge currentChallenge;

    public ChallengeClient(Context context, GameHoopSdk session) {
        super(context, session);
    }

    /**
     * This method creates a new open challenge and keeps it as the current challenge.
     *
     * @param coins    to bet
     * @param gameMode to start a challenge
     * @param callback with the response
     */
    public final void createChallenge(int coins, String gameMode, final ResultCallback callback) {
        // A bet of zero passes this check; only a negative bet, a null gameMode or an empty
        // gameMode is rejected, synchronously and before any network work.
        if (coins < 0 || gameMode == null || gameMode.equals("")) {
            throw new IllegalArgumentException("Invalid parameters");
        }

        // For example createChallenge(50, "m1", cb) sends coinsBet=50, gameModeId="m1" and
        // type="open"; the type is always "open" here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("coinsBet", coins);
        map.put("gameModeId", gameMode);
        map.put("type", "open");

        callFunction("createChallenge", map, new FunctionCallback<Object>() {
            @Override
            public final void done(Object o, ParseException e) {
                // The function result is read as a JSON string, not as a parsed map, and it is
                // only used when no error came back.
                String response = (String) o;

                if (e == null) {
                    try {
                        Challenge newChallenge = ChallengeParser.fromJson(new JSONObject(response));
                        // The field is set before the callback runs, so code inside
                        // callback.success can already use getCurrentChallenge or toggleChallenge.
                        ChallengeClient.this.currentChallenge = newChallenge;
                        callback.success(newChallenge);
                    } catch (JSONException ex) {
                        callback.error(new UnknownException("Unable to parse Challenge created"));
                    }
                } else {
                    callback.error(ApiException.fromParseException(e));
                }
            }
        });
    }

    /**
     * This method tries to accept a challenge and keeps it as the current challenge.
     *
     * @param challengeId to accept
     * @param callback    with the response
     */
    public final void acceptChallenge(String challengeId, final ResultCallback callback) {
        if (challengeId == null || challengeId.equals("")) {
            throw new IllegalArgumentException("Invalid challengeId");
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("challengeId", challengeId);
        callFunction("acceptChallenge", map, new FunctionCallback<Object>() {
            @Override
            public final void done(Object o, ParseException e) {
                String response = (String) o;

                if (e == null) {
                    try {
                        Challenge updatedChallenge = ChallengeParser.fromJson(new JSONObject(response));
                        ChallengeClient.this.currentChallenge = updatedChallenge;
                        // Unlike createChallenge, the caller receives only true; the parsed
                        // challenge is reached through getCurrentChallenge.
                        callback.success(true);
                    } catch (JSONException ex) {
                        callback.error(new UnknownException("Unable to parse Challenge created"));
                    }
                } else {
                    callback.error(ApiException.fromParseException(e));
                }
            }
        });
    }

    /**
     * This method tries to get a list of open challenges.
     *
     * @param callback with the response
     */
    public final void getOpenChallenges(final ResultCallback callback) {
        // The function takes no parameters, so an empty map is passed.
        HashMap<String, Object> map = new HashMap<>();
        callFunction("getOpenChallenges", map, new FunctionCallback<Object>() {
            @Override
            public final void done(Object o, ParseException e) {
                String response = (String) o;

                if (e == null) {
                    List<Challenge> challenges = new ArrayList<>();
                    try {
                        // An empty array yields an empty list and still reports success.
                        JSONArray challengesJson = new JSONArray(response);
                        for (int i = 0; i < challengesJson.length(); ++i) {
                            challenges.add(ChallengeParser.fromJson(challengesJson.getJSONObject(i)));
                        }
                    } catch (JSONException ex) {
                        callback.error(new UnknownException("Unable to parse response"));
                        // Returning here keeps success from firing after the error, and the partly
                        // filled list is dropped if any element fails to parse.
                        return;
                    }

                    callback.success(challenges);
                } else {
                    callback.error(ApiException.fromParseException(e));
                }
            }
        });
    }

    /**
     * This method tries to get the user's challenge history.
     *
     * @param callback with the response
     */
    public final void getChallengeHistory(final ResultCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        // Parsing matches getOpenChallenges: one element that fails to parse turns the whole reply
        // into a single UnknownException.
        callFunction("getChallengeHistory", map, new FunctionCallback<Object>() {
            @Override
            public final void done(Object o, ParseException e) {
                String response = (String) o;

                if (e == null) {
                    List<Challenge> challenges = new ArrayList<>();
                    try {
                        JSONArray challengesJson = new JSONArray(response);
                        for (int i = 0; i < challengesJson.length(); ++i) {
                            challenges.add(ChallengeParser.fromJson(challengesJson.getJSONObject(i)));
                        }
                    } catch (JSONException ex) {
                        callback.error(new UnknownException("Unable to parse response"));
                        return;
                    }

                    callback.success(challenges);
                } else {
                    callback.error(ApiException.fromParseException(e));
                }
            }
        });
    }

    /**
     * This method tries to open or close the current challenge of the user with the given score.
     *
     * @param scoreId  score to send to cloud
     * @param callback with the response
     */
    public final void toggleChallenge(String scoreId, final ResultCallback callback) {
        // Throws synchronously, before any request, when no challenge has been stored yet or the
        // last one was already cleared.
        if (currentChallenge == null) {
            throw new IllegalArgumentException("No challenge on progress");
        }

        // The id is read now, so the request targets the challenge that is current at call time.
        final String challengeId = currentChallenge.getId();
        // The wasDraw flag picks the cloud function: false sends openChallenge and true sends
        // closeChallenge, both with the same challengeId and scoreId pair.
        if (!currentChallenge.wasDraw) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("challengeId", challengeId);
            map.put("scoreId", scoreId);

            callFunction("openChallenge", map, new FunctionCallback<Object>() {
                @Override
                public final void done(Object o, ParseException e) {
                    if (e == null) {
                        // Only the local status changes; the reply body is not parsed in this
                        // branch.
                        currentChallenge.status = ChallengeStatus.Open;
                        callback.success(currentChallenge);
                    } else {
                        callback.error(ApiException.fromParseException(e));
                    }

                    // Runs after both success and failure, so a failed call also drops the current
                    // challenge; the callback was already given its reference.
                    session.challengeClient.clearCurrentChallenge();
                }
            });
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("challengeId", challengeId);
            map.put("scoreId", scoreId);

            callFunction("closeChallenge", map, new FunctionCallback<Object>() {
                @Override
                public final void done(Object o, ParseException e) {
                    String response = (String) o;

                    if (e == null) {
                        try {
                            // The reply is parsed only to copy winnerId and isAccepted onto the
                            // existing object; the other fields of the current challenge keep
                            // their local values.
                            Challenge updatedChallenge = ChallengeParser.fromJson(new JSONObject(response));
                            currentChallenge.status = ChallengeStatus.Closed;
                            currentChallenge.winnerId = updatedChallenge.winnerId;
                            currentChallenge.isAccepted = updatedChallenge.isAccepted;
                            callback.success(currentChallenge);
                        } catch (JSONException ex) {
                            callback.error(new UnknownException("Unable to parse Challenge created"));
                        }
                    } else {
                        callback.error(ApiException.fromParseException(e));
                    }

                    // As in the open branch, clearing follows success and failure alike.
                    session.challengeClient.clearCurrentChallenge();
                }
            });
        }
    }

    public final Challenge getCurrentChallenge() {
        return currentChallenge;
    }

    /**
     * Returns to the no-challenge state, after which toggleChallenge throws until a new challenge
     * is stored.
     */
    public final void clearCurrentChallenge() {
        currentChallenge = null;
    }
}
