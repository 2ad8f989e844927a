// Stand-in for the obfuscated AndEngine class AssetBitmapTextureAtlasSource (a bitmap from the assets).
package org.andengine.opengl.c.a.a.a;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes an asset bitmap from its header when created and decodes it in full on request; unlike
 * AndEngine's class, this stub stores no atlas position, only the path and size.
 */
public class a extends org.andengine.opengl.c.a.b.a implements b {
	private final AssetManager assets;
	private final String path;

	private a(final AssetManager assets, final String path, final int width, final int height) {
		super(width, height);
		this.assets = assets;
		this.path = path;
	}

	/** create: sized from the bitmap's header; an unreadable asset is logged and sized 0 x 0. */
	public static a a(final AssetManager assets, final String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		try {
			bounds = org.andengine.opengl.c.b.a.bounds(() -> assets.open(path));
		} catch (final IOException e) {
			org.andengine.d.e.a.b("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + path, e);
		}
		return new a(assets, path, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
	}

	@Override
	public Bitmap a(final Bitmap.Config config) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		InputStream in = null;
		try {
			in = assets.open(path);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			org.andengine.d.e.a.b("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + path, e);
			return null;
		} finally {
			org.andengine.d.d_2.a(in);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + path + ")";
	}
}
