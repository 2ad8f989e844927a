// Stand-in for the obfuscated AndEngine class BitmapTexture (a texture of one bitmap, sized from its stream).
package org.andengine.opengl.c.b;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class a implements org.andengine.opengl.c.d {
	private final org.andengine.opengl.c.e textureManager;
	private final int width;
	private final int height;
	/** Where the bitmap comes from; kept so that a reader of the scene can name it. */
	final org.andengine.d.a.a.a.b opener;

	public a(final org.andengine.opengl.c.e textureManager, final org.andengine.d.a.a.a.b opener) throws IOException {
		this(textureManager, opener, b.RGBA_8888, org.andengine.opengl.c.g.b);
	}

	public a(final org.andengine.opengl.c.e textureManager, final org.andengine.d.a.a.a.b opener, final b format,
			final org.andengine.opengl.c.g options) throws IOException {
		this.textureManager = textureManager;
		this.opener = opener;
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		final InputStream in = opener.a();
		try {
			BitmapFactory.decodeStream(in, null, bounds);
		} finally {
			org.andengine.d.d_2.a(in);
		}
		width = bounds.outWidth;
		height = bounds.outHeight;
	}

	@Override
	public int a() {
		return width;
	}

	@Override
	public int b() {
		return height;
	}

	@Override
	public void f() {
		textureManager.load(this);
	}

	@Override
	public void g() {
		textureManager.unload(this);
	}

	@Override
	public void loadNow() {
	}
}
