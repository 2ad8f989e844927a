/*
 * Loads, refreshes and saves the profile held in the public user field through the GameHoop SDK,
 * and reports each outcome to the listener with notifySuccess or notifyFailure. Each SDK call sits
 * inside a runWhenReady callback and runs only when that callback receives true. The user field is
 * shared by all three operations and must be assigned before any of them runs, because each one
 * dereferences it. SDK errors pass through toError before they reach the listener.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.model.Player;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Amount;
import com.scoreloop.client.android.model.ResultCallback;
import com.scoreloop.client.android.model.Session;
import com.scoreloop.client.android.model.Standing;
import com.scoreloop.client.android.model.User;

import java.math.BigDecimal;

public final class ProfileController extends BaseController {
    /**
     * Shared target of every load and save. The caller must set it before starting a request.
     */
    public User user;

    public ProfileController(final ControllerListener controllerListener) {
        super(controllerListener);
    }

    /**
     * Copies the SDK's current player into user field by field, overwriting identity, name, email,
     * avatar, balance and standing. A not-ready result forwards the error it was given.
     */
    public final void loadUser() {
        runWhenReady(new ResultCallback() {
            @Override
            public final void withValue(final Object result, final Exception error) {
                if ((Boolean) result) {
                    GameHoopSdk sdk = GameHoopSdk.getInstance();
                    final Player p = sdk.userManager.getPlayer();
                    user.setIdentifier(p.getId());
                    user.displayName = p.displayName;
                    user.email = p.email;
                    user.avatarUrl = p.avatarUrl;
                    // intValue drops any fractional part of the coin balance before it becomes an
                    // Amount, so 12.7 would become 12.
                    user.balance = new Amount(new BigDecimal(sdk.userManager.getPlayer().coinBalance.intValue()));
                    user.standing = new Standing(p.wonChallenges, p.totalChallenges);

                    notifySuccess();
                } else {
                    notifyFailure(error);
                }
            }
        });
    }

    /**
     * Asks the SDK to refresh the player, then updates only standing and balance from the result.
     * Name, email and avatar stay untouched.
     */
    public final void loadStanding() {
        runWhenReady(new ResultCallback() {
            @Override
            public final void withValue(final Object result, final Exception error) {
                if ((Boolean) result) {
                    GameHoopSdk.getInstance().userManager.refreshPlayer(new android.sdk.gamehoop.ResultCallback() {
                        @Override
                        public final void success(final Object result) {
                            final Player p = (Player) result;
                            // A null player still ends in notifySuccess, but user keeps its
                            // previous standing and balance.
                            if (p != null) {
                                user.standing = new Standing(p.wonChallenges, p.totalChallenges);
                                user.balance = new Amount(new BigDecimal(p.coinBalance.intValue()));
                            }
                            notifySuccess();
                        }

                        @Override
                        public final void error(final ApiException error) {
                            notifyFailure(toError(error));
                        }
                    });
                } else {
                    notifyFailure(error);
                }
            }
        });
    }

    /**
     * Only the session's current user can be saved; for anyone else the listener gets a
     * RequestFailedException with code -1. A pending image takes priority: when user.image is set,
     * only the avatar is uploaded, and the pending name and email wait for a later call.
     */
    public final void saveUser() {
        if (Session.getInstance().isCurrentUser(user)) {
            if (user.image != null) {
                runWhenReady(new ResultCallback() {
                    @Override
                    public final void withValue(final Object result, final Exception error) {
                        if ((Boolean) result) {
                            GameHoopSdk.getInstance().playerApi.uploadAvatar(user.image, new android.sdk.gamehoop.ResultCallback() {
                                @Override
                                public final void success(final Object result) {
                                    user.avatarUrl = (String) result;
                                    // The image is cleared on success and on error alike, so a
                                    // retry needs setImage to be called again.
                                    user.setImage(null);
                                    notifySuccess();
                                }

                                @Override
                                public final void error(final ApiException error) {
                                    user.setImage(null);
                                    notifyFailure(toError(error));
                                }
                            });
                        } else {
                            // A not-ready result is reported as a code -1 failure, not with the
                            // error that was passed in.
                            notifyFailure(new RequestFailedException());
                        }
                    }
                });
            } else {
                // A pending value counts as empty when it is null or zero-length.
                boolean dnEmpty = user.pendingDisplayName == null || user.pendingDisplayName.length() <= 0;
                boolean emailEmpty = user.pendingEmail == null || user.pendingEmail.length() <= 0;
                if (dnEmpty && emailEmpty) {
                    // Both pending values are empty here, so this test is true only when
                    // pendingDisplayName is null. Both null gives code 8, while an empty display
                    // name gives code 1 whatever pendingEmail holds.
                    if (user.pendingDisplayName == null || user.pendingDisplayName.length() != 0) {
                        notifyFailure(new RequestFailedException(8));
                    } else {
                        notifyFailure(new RequestFailedException(1));
                    }
                } else {
                    runWhenReady(new ResultCallback() {
                        @Override
                        public final void withValue(final Object result, final Exception error) {
                            if ((Boolean) result) {
                                // Both pending values are sent even when one of them is null or
                                // empty.
                                GameHoopSdk.getInstance().playerApi.updateProfile(user.pendingDisplayName, user.pendingEmail, new android.sdk.gamehoop.ResultCallback() {
                                    @Override
                                    public final void success(final Object result) {
                                        // Only non-null pending values are copied, so an empty
                                        // string still overwrites the saved value: pendingEmail ""
                                        // with a new name sets email to "".
                                        if (user.pendingDisplayName != null) {
                                            user.displayName = user.pendingDisplayName;
                                            user.pendingDisplayName = null;
                                        }
                                        if (user.pendingEmail != null) {
                                            user.email = user.pendingEmail;
                                            user.pendingEmail = null;
                                        }
                                        notifySuccess();
                                    }

                                    @Override
                                    public final void error(final ApiException error) {
                                        // A failed update discards both pending edits, so the
                                        // caller must set them again before retrying.
                                        user.pendingDisplayName = null;
                                        user.pendingEmail = null;
                                        notifyFailure(toError(error));
                                    }
                                });
                            } else {
                                notifyFailure(error);
                            }
                        }
                    });
                }
            }
        } else {
            notifyFailure(new RequestFailedException());
        }
    }
}
