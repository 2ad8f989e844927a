// Stand-in for the obfuscated AndEngine class BitmapTextureAtlas (a texture built from bitmap sources).
package org.andengine.opengl.c.a.a;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class a_2 extends org.andengine.opengl.c.d {
	private final ArrayList<org.andengine.opengl.c.a.a.a.b> sources = new ArrayList<>();

	public a_2(final org.andengine.opengl.c.e textureManager, final int width, final int height) {
		super(textureManager, width, height);
	}

	/** addTextureAtlasSource at (0, 0). */
	public void add(final org.andengine.opengl.c.a.a.a.b source, final int sourceWidth, final int sourceHeight) {
		if (sourceWidth > a() || sourceHeight > b()) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
		}
		sources.add(source);
	}

	/** Makes each source's bitmap; a source that gives none fails the load, as on a device. */
	@Override
	protected void loadNow() {
		for (final org.andengine.opengl.c.a.a.a.b source : sources) {
			final Bitmap bitmap = source.a(Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				throw new IllegalStateException("Caused by: " + source + " returned a null Bitmap.");
			}
			bitmap.recycle();
		}
	}
}
