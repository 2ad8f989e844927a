// Stand-in for Flurry Analytics' FlurryAgent: records sessions and events in memory; nothing is sent.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {
	private static final List<String> events = new ArrayList<>();
	private static int openSessions;

	private FlurryAgent() {
	}

	public static synchronized void onStartSession(final Context context, final String apiKey) {
		if (apiKey == null || apiKey.isEmpty()) {
			throw new IllegalArgumentException("Api key not specified");
		}
		openSessions++;
	}

	public static synchronized void onEndSession(final Context context) {
		openSessions = Math.max(0, openSessions - 1);
	}

	public static synchronized void logEvent(final String eventId) {
		events.add(eventId);
	}

	/** The events logged so far, oldest first. */
	public static synchronized List<String> events() {
		return new ArrayList<>(events);
	}

	public static synchronized boolean inSession() {
		return openSessions > 0;
	}
}
