package com.scoreloop.client.android.ui;

import android.app.Activity;

/**
 * The profile screen.
 */
public class ProfileScreenActivity extends Activity {
}
