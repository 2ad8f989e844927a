// Stand-in for the obfuscated AndEngine class SoundFactory (sounds from the assets under a base path).
package org.andengine.a.c;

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

	/** createSoundFromAsset; a missing asset throws. */
	public static a_2 a(final c soundManager, final Context context, final String name) throws IOException {
		context.getAssets().open(basePath + name).close();
		return new a_2();
	}
}
