/*
 * Lazily created shared session holding the login flag, a tag filter and the current user, which
 * is created as loaded.
 */
package com.scoreloop.client.android.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class Session {
    private boolean loggedIn;

    private TagList tagFilter = new TagList();
    private User user = new User(true);

    private static Session instance;

    public final User getUser() {
        return user;
    }

    public final TagList getTagFilter() {
        return tagFilter;
    }

    /**
     * Matches either by equals or by equal identifiers, and only when the session user's
     * identifier is non-null.
     */
    public final boolean isCurrentUser(final User u) {
        return u != null && (user.equals(u) ||
                (user.getIdentifier() != null && user.getIdentifier().equals(u.getIdentifier())));
    }

    public final Amount getBalance() {
        return user.balance;
    }

    private static int[] rangeSteps = {1, 5, 10, 25, 50, 100, 200, 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000};

    /**
     * Requires a balance. For a balance of 30 it returns 0, 1, 5, 10 and 25 (within range), then
     * pads with 50, 100, 200, 500 and 1000 until ten options exist, and skips the rest.
     */
    public final List getRangeOptions() {
        final ArrayList<Amount> options = new ArrayList<Amount>();
        final int balance = user.balance.value.intValue();
        options.add(new Amount(BigDecimal.ZERO));

        for (final int rangeStep : rangeSteps) {
            if ((balance >= rangeStep && balance < rangeStep * 1000) || options.size() < 10) {
                options.add(new Amount(new BigDecimal(rangeStep)));
            }
        }

        return options;
    }

    public final void setLoggedIn(final boolean flag) {
        loggedIn = flag;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }
}
