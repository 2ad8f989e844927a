/*
 * Wraps a BigDecimal. toString prints plain notation with a Gs suffix, so 1E+3 prints as "1000
 * Gs".
 */
package com.scoreloop.client.android.model;

import java.math.BigDecimal;

public final class Amount {
    public BigDecimal value;

    public Amount(final BigDecimal value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return String.format("%s Gs", value.toPlainString());
    }
}
