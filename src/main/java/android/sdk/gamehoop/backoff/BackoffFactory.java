package android.sdk.gamehoop.backoff;

import java.util.Random;

/**
 * Creates a new instance of a backoff strategy.
 */
public final class BackoffFactory {

    public static Backoff create() {
        // Seeded from the current time, so two calls in the same millisecond produce identical
        // delay sequences.
        return new ExponentialBackoff(new Random(System.currentTimeMillis()));
    }
}
