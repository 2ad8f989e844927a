// Stand-in for the obfuscated AndEngine class Debug (log helper).
package org.andengine.d.e;

import android.util.Log;

public final class a {
	private static final String TAG = "AndEngine";

	private a() {
	}

	public static void b(final String message, final Throwable throwable) {
		Log.e(TAG, message, throwable);
	}

	public static void d(final String message) {
		Log.w(TAG, message);
	}
}
