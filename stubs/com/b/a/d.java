// Stand-in for the obfuscated crash reporter the game starts (com.b.a.d.a(Context)): it logs an
// uncaught exception with the app's package and then hands it on; nothing is sent.
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class d {
	private static boolean started;

	private d() {
	}

	/** Starts crash reporting once per process. */
	public static synchronized void a(final Context context) {
		if (started) {
			return;
		}
		started = true;
		final String app = context.getPackageName();
		final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(final Thread thread, final Throwable error) {
				Log.e("CrashReporter", "Crash in " + app + " on thread " + thread.getName(), error);
				if (next != null) {
					next.uncaughtException(thread, error);
				}
			}
		});
	}
}
