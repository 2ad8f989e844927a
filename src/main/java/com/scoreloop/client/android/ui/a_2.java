package com.scoreloop.client.android.ui;

/**
 * Observer that starts a challenge game in the given mode.
 */
public interface a_2 {
    void a(String mode);
}
