/*
 * Produces randomized retry delays whose upper bound doubles after each delayed attempt, capped at
 * 5250 ms. The first call returns 0, and later calls draw evenly from 1 to the current bound. The
 * attempt count and the bound are its only state, so one instance serves one retry sequence.
 */
package android.sdk.gamehoop.backoff;

import java.util.Random;

/**
 * Backoff strategy that follows an exponential heuristic.
 */
final class ExponentialBackoff implements Backoff {

    public ExponentialBackoff(Random random) {
        this.random = random;
        this.currentMaxDelay = BACKOFF_START_INTERVAL;
        this.maxDelay = BACKOFF_MAX_INTERVAL;
        this.attemptCount = 0;
    }

    @Override
    public int nextDelay() {
        boolean shouldBackoff = attemptCount > 0;
        int delay = 0;

        // The first attempt is not delayed.
        if (shouldBackoff) {
            // The bounds run 750, 1500, 3000, then 5250. So the second call gives 1–750 ms, the
            // fourth gives 1–3000 ms, and the fifth call onward gives 1–5250 ms.
            delay = random.nextInt(currentMaxDelay) + 1;

            if (currentMaxDelay <= maxDelay) {
                currentMaxDelay = Math.min(currentMaxDelay * BACKOFF_INCREMENT_FACTOR, maxDelay);
            }
        }

        attemptCount++;

        return delay;
    }

    @Override
    public int getAttemptCount() {
        return attemptCount;
    }

    private final Random random;
    private int attemptCount;
    private int currentMaxDelay;
    private final int maxDelay;

    private static final int BACKOFF_INCREMENT_FACTOR = 2; // When doing exponential backoff
    private static final int BACKOFF_MAX_INTERVAL = 5250; // In milliseconds (5.25 seconds)
    private static final int BACKOFF_START_INTERVAL = 750; // In milliseconds (0.75 seconds)
}
