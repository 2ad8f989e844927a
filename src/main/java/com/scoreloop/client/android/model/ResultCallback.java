/*
 * Single-method callback that receives a result value or an exception; controllers get a Boolean
 * readiness flag through it.
 */
package com.scoreloop.client.android.model;

public interface ResultCallback {
    void withValue(final Object value, final Exception error);
}
