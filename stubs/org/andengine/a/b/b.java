// Stand-in for the obfuscated AndEngine class MusicFactory (music from the assets under a base path).
package org.andengine.a.b;

import android.content.Context;

import java.io.IOException;

public final class b {
	private static String basePath = "";

	private b() {
	}

	/** setAssetBasePath */
	public static void a(final String path) {
		basePath = path;
	}

	/** createMusicFromAsset; a missing asset throws. */
	public static a_2 a(final c musicManager, final Context context, final String name) throws IOException {
		context.getAssets().open(basePath + name).close();
		final a_2 music = new a_2(basePath + name);
		musicManager.tracks.add(music);
		return music;
	}
}
