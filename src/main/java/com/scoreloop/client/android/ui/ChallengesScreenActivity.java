package com.scoreloop.client.android.ui;

import android.app.Activity;

/**
 * The challenges screen.
 */
public class ChallengesScreenActivity extends Activity {
}
