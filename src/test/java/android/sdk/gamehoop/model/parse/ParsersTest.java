/*
 * Feeds JSON objects to the model parsers and checks the fields they fill in. It covers nested
 * players and scores in a challenge, the rejection of an unknown status, and the defaults used
 * when fields are missing or the input is null.
 */
package android.sdk.gamehoop.model.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.sdk.gamehoop.model.Achievement;
import android.sdk.gamehoop.model.Challenge;
import android.sdk.gamehoop.model.ChallengeStatus;
import android.sdk.gamehoop.model.Player;

import org.json.JSONObject;
import org.junit.Test;

public class ParsersTest {

    @Test
    public void challengeWithPlayersScoresFlagsAndWinner() throws Exception {
        // org.json accepts unquoted keys and single quotes. isAccepted and wasDraw are given as 1
        // and 0 and read as booleans.
        Challenge c = ChallengeParser.fromJson(new JSONObject("{id:'c1',gameMode:'arcade',status:'Accepted',coinsBet:50,"
                + "isAccepted:1,wasDraw:0,challenger:{id:'p1',displayName:'Ann',coinBalance:7},"
                + "challengerScore:{player:{id:'p1'},gameMode:'arcade',score:120,minorScore:30},"
                + "contestant:{id:'p2'},winner:{id:'p2'}}"));
        assertEquals("c1", c.getId());
        assertEquals(ChallengeStatus.Accepted, c.status);
        assertEquals(50, c.coinsBet);
        assertTrue(c.isAccepted);
        assertFalse(c.wasDraw);
        assertEquals("Ann", c.challenger.displayName);
        assertEquals(7, c.challenger.coinBalance.intValue());
        assertEquals(120.0, c.challengerScore.primaryValue, 0);
        assertEquals(30.0, c.challengerScore.secondaryValue, 0);
        // No position field, so the score's position stays 0.
        assertEquals(0, c.challengerScore.position);
        // The JSON has no contestantScore key, which leaves the field null rather than an empty
        // score.
        assertNull(c.contestantScore);
        // Only the winner object's id is kept.
        assertEquals("p2", c.winnerId);
    }

    @Test(expected = IllegalArgumentException.class)
    public void challengeWithoutAKnownStatusIsRejected() throws Exception {
        // A status that matches no ChallengeStatus name fails the parse instead of falling back to
        // a default.
        ChallengeParser.fromJson(new JSONObject("{id:'c1',status:'open'}"));
    }

    @Test
    public void missingFieldsFallBackToDefaults() throws Exception {
        Player p = PlayerParser.fromJson(new JSONObject("{id:'p1'}"));
        assertNull(p.displayName);
        assertNull(p.avatarUrl);
        // Missing counts become 0 while missing strings stay null.
        assertEquals(0, p.wonChallenges.intValue());
        assertNull(PlayerParser.fromJson(null));

        Achievement a = AchievementParser.fromJson(new JSONObject("{ddid:'a1',currentStep:2}"));
        // Without numberOfSteps an achievement counts as one step, and currentStep is taken as
        // given even when it exceeds that.
        assertEquals(1, a.numberOfSteps);
        assertEquals(2, a.currentStep);
        assertFalse(a.unlocked);
    }
}
