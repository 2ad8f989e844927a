package com.scoreloop.client.android.ui;

/**
 * Observer that starts a challenge game in the given mode.
 */
public interface ChallengeStarter {
    void startChallenge(String mode);
}
