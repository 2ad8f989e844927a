// Stand-in for the obfuscated AndEngine class TextureOptions (filtering and wrapping; nothing to set without rendering).
package org.andengine.opengl.c;

public final class g {
	/** BILINEAR */
	public static final g b = new g();
	/** REPEATING_NEAREST */
	public static final g c = new g();
	/** BILINEAR_PREMULTIPLYALPHA */
	public static final g f = new g();

	private g() {
	}
}
