// Stand-in for the obfuscated AndEngine class BitmapTexture (a texture of one bitmap, sized from its stream).
package org.andengine.opengl.c.b;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class a extends org.andengine.opengl.c.d {
	/** Where the bitmap comes from; kept so that a reader of the scene can name it. */
	final org.andengine.d.a.a.a.b opener;

	public a(final org.andengine.opengl.c.e textureManager, final org.andengine.d.a.a.a.b opener) throws IOException {
		this(textureManager, opener, b.RGBA_8888, org.andengine.opengl.c.g.b);
	}

	public a(final org.andengine.opengl.c.e textureManager, final org.andengine.d.a.a.a.b opener, final b format,
			final org.andengine.opengl.c.g options) throws IOException {
		this(textureManager, opener, bounds(opener));
	}

	private a(final org.andengine.opengl.c.e textureManager, final org.andengine.d.a.a.a.b opener, final BitmapFactory.Options bounds) {
		super(textureManager, bounds.outWidth, bounds.outHeight);
		this.opener = opener;
	}

	/** The bitmap's size from its header (out of range if it is no bitmap). */
	public static BitmapFactory.Options bounds(final org.andengine.d.a.a.a.b opener) throws IOException {
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		final InputStream in = opener.a();
		try {
			BitmapFactory.decodeStream(in, null, bounds);
		} finally {
			org.andengine.d.d_2.a(in);
		}
		return bounds;
	}
}
