/*
 * Loads one page of leaderboard scores for gameId into the shared scores list and tells the
 * listener when it is done. loadPage records the offset, waits for runWhenReady, then picks the
 * request by searchList. The user list asks the SDK for the user's leaderboard; any other value,
 * null included, asks for the global leaderboard page that holds the offset. Both branches turn
 * each RankingEntry into a Score the same way. previousPage and nextPage move the stored offset by
 * pageSize and reload.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.model.RankingEntry;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.ResultCallback;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.model.SearchList;

import java.util.ArrayList;
import java.util.List;

public final class ScoreListController extends BaseController {
    /**
     * gameId and pageSize must be set before loading. pageSize must be positive for the global
     * branch, because with zero any offset of 1 or more divides by zero.
     */
    public String gameId;
    public int pageSize;
    public SearchList searchList;
    /**
     * Holds Score objects. It is cleared and refilled only on a successful response, so a failure
     * leaves the previous page in place.
     */
    public ArrayList scores = new ArrayList();
    /**
     * Last offset passed to loadPage, used as the base for previousPage and nextPage.
     */
    private int offset;

    public ScoreListController(final ControllerListener controllerListener) {
        super(controllerListener);
    }

    public final void loadPage(final int offset) {
        this.offset = offset;
        runWhenReady(new ResultCallback() {
            @Override
            public final void withValue(final Object result, final Exception error) {
                if ((Boolean) result) {
                    // SearchList.equals compares identifiers, so a freshly created user list
                    // matches any user list the caller set. This branch ignores the offset and
                    // asks only for pageSize entries.
                    if (searchList != null && searchList.equals(SearchList.createUserSearchList())) {
                        final ScoreListController controller = ScoreListController.this;

                        GameHoopSdk.getInstance().leaderboardApi.getUserLeaderboard(controller.gameId, controller.pageSize,
                                new android.sdk.gamehoop.ResultCallback() {
                                    @Override
                                    public final void success(final Object result) {
                                        final List<RankingEntry> entries = (List<RankingEntry>) result;
                                        controller.scores.clear();
                                        for (final RankingEntry entry : entries) {
                                            // primaryValue becomes the score value and
                                            // secondaryValue its display value; the entry's
                                            // position becomes rank.
                                            final Score s = new Score(controller.gameId,
                                                    Double.valueOf(entry.primaryValue.doubleValue()),
                                                    Double.valueOf(entry.secondaryValue.doubleValue()));
                                            s.user.setIdentifier(entry.user.getId());
                                            s.user.displayName = entry.user.displayName;
                                            s.user.avatarUrl = entry.user.avatarUrl;
                                            s.rank = entry.position;
                                            controller.scores.add(s);
                                        }
                                        notifySuccess();
                                    }

                                    @Override
                                    public final void error(final ApiException error) {
                                        notifyFailure(toError(error));
                                    }
                                });
                    } else {
                        final ScoreListController controller = ScoreListController.this;

                        // zero-based index of the page that holds the given offset
                        int page = offset - 1 < controller.pageSize ? 0 : (offset - 1) / controller.pageSize;

                        // With pageSize 10, offsets 0 through 10 give page 0, 11 through 20 give
                        // page 1, and 21 gives page 2, so offsets count from 1.
                        GameHoopSdk.getInstance().leaderboardApi.getLeaderboard(controller.gameId, controller.pageSize, page,
                                new android.sdk.gamehoop.ResultCallback() {
                                    @Override
                                    public final void success(final Object result) {
                                        final List<RankingEntry> entries = (List<RankingEntry>) result;
                                        controller.scores.clear();
                                        for (final RankingEntry entry : entries) {
                                            final Score s = new Score(controller.gameId,
                                                    Double.valueOf(entry.primaryValue.doubleValue()),
                                                    Double.valueOf(entry.secondaryValue.doubleValue()));
                                            s.user.setIdentifier(entry.user.getId());
                                            s.user.displayName = entry.user.displayName;
                                            s.user.avatarUrl = entry.user.avatarUrl;
                                            s.rank = entry.position;
                                            controller.scores.add(s);
                                        }
                                        notifySuccess();
                                    }

                                    @Override
                                    public final void error(final ApiException error) {
                                        notifyFailure(toError(error));
                                    }
                                });
                    }
                } else {
                    // A not-ready result fails with code -1 instead of forwarding the supplied
                    // error.
                    notifyFailure(new RequestFailedException());
                }
            }
        });
    }

    /**
     * Steps back one page but never below offset 0: with pageSize 10, offset 15 goes to 5 and then
     * to 0.
     */
    public final void previousPage() {
        offset = Math.max(offset - pageSize, 0);
        loadPage(offset);
    }

    /**
     * Steps forward one page with no upper bound: with pageSize 10, offset 1 moves to 11, which
     * loads page 1.
     */
    public final void nextPage() {
        offset = offset + pageSize;
        loadPage(offset);
    }
}
