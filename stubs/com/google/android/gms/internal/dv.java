// Stand-in for the Google Mobile Ads internal logger.
package com.google.android.gms.internal;

import android.util.Log;

public final class dv {
	private dv() {
	}

	/** Logs an error. */
	public static void a(final String message, final Throwable error) {
		Log.e("Ads", message, error);
	}
}
