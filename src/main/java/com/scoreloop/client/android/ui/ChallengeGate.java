package com.scoreloop.client.android.ui;

/**
 * Observer asked whether a challenge may start now.
 */
public interface ChallengeGate {
    boolean canStartChallenge();
}
