package android.sdk.gamehoop.model;

/**
 * Enum that defines all challenge status.
 */
public enum ChallengeStatus {
    /**
     * Names must match the JSON status string exactly, because ChallengeParser uses valueOf, which
     * is case-sensitive.
     */
    Created,
    Open,
    Accepted,
    Rejected,
    Closed
}
