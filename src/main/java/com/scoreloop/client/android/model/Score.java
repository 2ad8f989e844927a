/*
 * Leaderboard score for a game, carrying a fresh unloaded User and a rank. The constructors
 * replace a null value or display value with 0.0, and Score(Double) leaves gameId null.
 */
package com.scoreloop.client.android.model;

public final class Score extends Identifiable {
    public String gameId;

    public Double value;
    public Double displayValue;
    public User user;
    public int rank;

    public Score(final String gameId, final Double value, final Double displayValue) {
        this.gameId = gameId;
        this.user = new User(false);

        this.value = value != null ? value.doubleValue() : 0.0;
        setDisplayValue(displayValue);
    }

    public final void setDisplayValue(Double points) {
        this.displayValue = points != null ? points.doubleValue() : 0.0;
    }

    public Score(final Double value) {
        this(null, value, 0.0);
    }
}
