/*
 * Checks the backoff's delays when its random source always draws the highest value it may. The
 * first delay is zero, the cap then doubles, and it settles at a ceiling. Every call counts as an
 * attempt.
 */
package android.sdk.gamehoop.backoff;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class ExponentialBackoffTest {

    @Test
    public void firstAttemptIsImmediateThenTheCapDoublesUpToItsMaximum() {
        // Always draws the largest value, so each delay shows its cap.
        Backoff backoff = new ExponentialBackoff(new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        });
        // Calls five and six both give 5250, which shows the cap has stopped growing.
        int[] expected = {0, 750, 1500, 3000, 5250, 5250};
        for (int delay : expected) {
            assertEquals(delay, backoff.nextDelay());
        }
        assertEquals(expected.length, backoff.getAttemptCount());
    }
}
