package com.selratix.shapeit.play.compare;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The game's persistent string map, kept in the default SharedPreferences.
 */
public final class KeyValueStore {
	private KeyValueStore() {
	}

	public static boolean contains(final Context context, final String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
	}

	/**
	 * The stored string, or null when the key is absent.
	 */
	public static String read(final Context context, final String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static void write(final Context context, final String key, final String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
