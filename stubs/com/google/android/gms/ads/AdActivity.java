// Stand-in for Google Mobile Ads' AdActivity: the full-screen interstitial. It shows nothing; Back
// closes it, and the ad's listener hears onAdClosed.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
	/** Told when the shown ad closes; set by the ad that starts this activity. */
	public static Runnable onClose;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		final Runnable closed = onClose;
		onClose = null;
		if (closed != null) {
			closed.run();
		}
	}
}
