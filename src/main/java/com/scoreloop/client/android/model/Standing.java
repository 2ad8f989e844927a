package com.scoreloop.client.android.model;

/**
 * Filled from a player's won and total challenge counts.
 */
public final class Standing {
    public Integer won;
    public Integer total;

    public Standing(final Integer won, final Integer total) {
        this.won = won;
        this.total = total;
    }
}
