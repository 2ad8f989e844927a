// Stand-in for the obfuscated AndEngine class BaseTextureAtlasSource (a source's size).
package org.andengine.opengl.c.a.b;

public abstract class a {
	/** Width and height. */
	protected int c;
	protected int d;

	protected a(final int width, final int height) {
		c = width;
		d = height;
	}

	/** getTextureWidth */
	public int e() {
		return c;
	}

	/** getTextureHeight */
	public int f() {
		return d;
	}
}
