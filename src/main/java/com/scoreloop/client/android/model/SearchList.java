/*
 * Named leaderboard scopes compared by identifier, so two separately created user lists are equal.
 * ScoreListController relies on this to choose its request.
 */
package com.scoreloop.client.android.model;

public final class SearchList extends Identifiable {

    public SearchList(final String identifier) {
        super(identifier);
    }

    public static SearchList createGlobalSearchList() {
        return new SearchList("GLOBAL_SEARCH_LIST");
    }

    public static SearchList createUserSearchList() {
        return new SearchList("USER_SEARCH_LIST");
    }

    @Override
    public final boolean equals(final Object obj) {
        // Assumes this list's identifier is non-null, since it is dereferenced directly.
        return obj instanceof SearchList && identifier.equals(((SearchList) obj).identifier);
    }
}
