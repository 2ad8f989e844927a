package com.scoreloop.client.android.model;

/**
 * Filled from a player's rank and count.
 */
public final class Standing {
    public Integer rank;
    public Integer count;

    public Standing(final Integer rank, final Integer count) {
        this.rank = rank;
        this.count = count;
    }
}
