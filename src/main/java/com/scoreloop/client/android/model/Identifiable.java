/*
 * Base for model objects keyed by a mutable string identifier. The no-argument constructor leaves
 * the identifier null.
 */
package com.scoreloop.client.android.model;

public abstract class Identifiable {
    protected String identifier;

    public Identifiable() {
        this(null);
    }

    public Identifiable(final String identifier) {
        this.identifier = identifier;
    }

    public final void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public final String getIdentifier() {
        return identifier;
    }
}
