package android.sdk.gamehoop.backoff;

/**
 * Backoff strategy.
 */
public interface Backoff {

    /**
     * Returns the next delay interval, in milliseconds.
     */
    int nextDelay();

    /**
     * Gets the number of attempted backoffs.
     */
    int getAttemptCount();
}
