package com.scoreloop.client.android.ui;

import android.app.Activity;

/**
 * The leaderboards screen.
 */
public class LeaderboardsScreenActivity extends Activity {
}
