package com.scoreloop.client.android.model;

import android.sdk.gamehoop.model.CoinPack;

import java.math.BigDecimal;

public final class Game extends Identifiable {
    public String displayName;
    public CoinPack details;
    public String gameId;
    private String secret;
    public String iconUrl;

    public Game(final String identifier, final String gameId, final String displayName, final String secret, final String iconUrl, final CoinPack details) {
        super(identifier);

        this.gameId = gameId;
        this.displayName = displayName;
        this.secret = secret;
        this.iconUrl = iconUrl;
        this.details = details;
    }

    public final boolean hasDetails() {
        return details != null;
    }

    /**
     * The price is the coin pack's numberOfCoins. Call this only when hasDetails() returns true,
     * since details is dereferenced directly.
     */
    public final Amount getPrice() {
        return new Amount(new BigDecimal(this.details.numberOfCoins));
    }
}
