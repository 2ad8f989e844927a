// Stand-in for Flurry Analytics' FlurryAgent: sessions and events go to the log; nothing is sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(final Context context, final String apiKey) {
		Log.i(TAG, "Session started for " + context.getPackageName() + " with key " + apiKey);
	}

	public static void onEndSession(final Context context) {
		Log.i(TAG, "Session ended for " + context.getPackageName());
	}

	public static void logEvent(final String eventId) {
		Log.i(TAG, "Event " + eventId);
	}
}
