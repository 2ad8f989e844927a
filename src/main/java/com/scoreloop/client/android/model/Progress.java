/*
 * Holds the maximum that Achievement uses to cap and complete its progress.
 */
package com.scoreloop.client.android.model;

public final class Progress {
    public int current = 0;
    public int maximum;

    public Progress(final int maximum) {
        this.maximum = maximum;
    }
}
