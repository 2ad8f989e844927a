package com.scoreloop.client.android.model;

import java.math.BigDecimal;

/**
 * state holds one of the four state constants below, and the is* checks compare against them.
 */
public final class Challenge extends Identifiable {
    public User contestant;
    public User winner;
    public String mode;
    public BigDecimal stake;
    public int state;
    public User creator;
    public Score contestantScore;
    public Score creatorScore;

    public boolean draw;

    /**
     * contestant, winner and both scores are not set here and start null.
     */
    public Challenge(final String identifier,
                     final String mode,
                     final BigDecimal stake,
                     final int state,
                     final User creator) {
        super(identifier);

        this.mode = mode;
        this.stake = stake;
        this.state = state;
        this.creator = creator;
    }

    public final boolean isAccepted() {
        return state == AcceptedState;
    }

    public final boolean isFinished() {
        return state == FinishedState;
    }

    /**
     * A new Amount wraps the same stake BigDecimal on each call.
     */
    public final Amount getStake() {
        return new Amount(stake);
    }

    public final boolean isPending() {
        return state == PendingState;
    }

    public final boolean isCancelled() {
        return state == CancelledState;
    }

    /**
     * Challenge state which denotes the challenge as being pending.
     */
    public static final int PendingState   = 1;
    /**
     * Challenge state which denotes the challenge as being accepted.
     */
    public static final int AcceptedState  = 2;
    /**
     * Challenge state which denotes the challenge as being finished.
     */
    public static final int FinishedState  = 3;
    /**
     * Challenge state which denotes the challenge as being cancelled.
     */
    public static final int CancelledState = 4;
}
