package com.scoreloop.client.android.ui;

import android.app.Activity;

/**
 * The achievements screen.
 */
public class AchievementsScreenActivity extends Activity {
}
