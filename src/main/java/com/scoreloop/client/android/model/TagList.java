/*
 * Named tag set with case-insensitive lookup. contains needs tags to be non-null and returns false
 * for an empty array.
 */
package com.scoreloop.client.android.model;

public final class TagList {
    public String name;
    public String[] tags;

    public final boolean contains(final String filter) {
        boolean found = false;
        for (final String tag : tags) {
            if (tag.equalsIgnoreCase(filter)) {
                found = true;
                break;
            }
        }

        return found;
    }
}
