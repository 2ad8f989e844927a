/*
 * Pairs a score with its rank; the constructor always starts position at zero.
 */
package com.scoreloop.client.android.model;

public final class Ranking {
    public Score score;
    public Integer rank;
    public Integer position;

    public Ranking(final Score score, final int rank) {
        this.score = score;
        this.rank = rank;
        this.position = 0;
    }
}
