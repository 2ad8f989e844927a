// Stand-in for the obfuscated AndEngine class Sprite (shows a texture region).
package org.andengine.c.e;

public class e extends org.andengine.c.d.a {
	private final org.andengine.opengl.c.c.b region;

	public e(final float x, final float y, final org.andengine.opengl.c.c.b region, final org.andengine.opengl.d.e manager) {
		super(x, y, region.b(), region.c(), manager);
		this.region = region;
	}

	/** A width x height sprite at (0, 0). */
	public e(final float width, final float height, final org.andengine.opengl.c.c.b region, final org.andengine.opengl.d.e manager, final byte unused) {
		super(0, 0, width, height, manager);
		this.region = region;
	}

	/** getTextureRegion */
	public org.andengine.opengl.c.c.b b() {
		return region;
	}
}
