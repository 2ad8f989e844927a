/*
 * Purchasable game item that pairs its title, description, price string and sku with an optional
 * coin pack. hasDetails reports whether the coin pack is present, and getCoins turns the pack's
 * coin count into an Amount.
 */
package com.scoreloop.client.android.model;

import android.sdk.gamehoop.model.CoinPack;

import java.math.BigDecimal;

public final class Game extends Identifiable {
    public String description;
    public CoinPack details;
    public String title;
    private String sku;
    public String price;

    public Game(final String identifier, final String title, final String description, final String sku, final String price, final CoinPack details) {
        super(identifier);

        this.title = title;
        this.description = description;
        this.sku = sku;
        this.price = price;
        this.details = details;
    }

    public final boolean hasDetails() {
        return details != null;
    }

    /**
     * The coin pack's numberOfCoins. Call this only when hasDetails() returns true, since details
     * is dereferenced directly.
     */
    public final Amount getCoins() {
        return new Amount(new BigDecimal(this.details.numberOfCoins));
    }
}
