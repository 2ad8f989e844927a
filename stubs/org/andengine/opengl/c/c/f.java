// Stand-in for the obfuscated AndEngine class TiledTextureRegion (columns x rows tiles; its size is one tile's).
package org.andengine.opengl.c.c;

public class f extends d implements c {
	private f(final org.andengine.opengl.c.d texture, final float tileWidth, final float tileHeight) {
		super(texture, tileWidth, tileHeight);
	}

	/** create: a width x height area of the texture at (0, 0), cut into columns x rows tiles. */
	public static f a(final org.andengine.opengl.c.d texture, final int width, final int height, final int columns, final int rows) {
		return new f(texture, width / (float) columns, height / (float) rows);
	}
}
