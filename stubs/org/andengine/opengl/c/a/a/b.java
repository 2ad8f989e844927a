// Stand-in for the obfuscated AndEngine class BitmapTextureAtlasTextureRegionFactory (regions from assets under a base path).
package org.andengine.opengl.c.a.a;

import android.content.res.AssetManager;

public final class b {
	private static String basePath = "";

	private b() {
	}

	/** setAssetBasePath */
	public static void a(final String path) {
		basePath = path;
	}

	/** getAssetBasePath */
	public static String a() {
		return basePath;
	}

	/**
	 * createTiledFromAsset at (0, 0). The call gives no tile layout, so the bitmap is read as one row
	 * of square tiles (width / height columns).
	 */
	public static org.andengine.opengl.c.c.f a(final a_2 atlas, final AssetManager assets, final String name) {
		final org.andengine.opengl.c.a.a.a.a source = org.andengine.opengl.c.a.a.a.a.a(assets, basePath + name);
		atlas.add(source, source.e(), source.f());
		final int columns = source.f() > 0 ? Math.max(1, source.e() / source.f()) : 1;
		return org.andengine.opengl.c.c.f.a(atlas, source.e(), source.f(), columns, 1);
	}
}
