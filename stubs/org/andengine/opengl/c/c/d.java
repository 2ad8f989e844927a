// Stand-in for the obfuscated AndEngine class TextureRegion (a rectangle of a texture).
package org.andengine.opengl.c.c;

public class d implements b {
	private final org.andengine.opengl.c.d texture;
	private final float width;
	private final float height;

	public d(final org.andengine.opengl.c.d texture, final float width, final float height) {
		this.texture = texture;
		this.width = width;
		this.height = height;
	}

	@Override
	public org.andengine.opengl.c.d a() {
		return texture;
	}

	@Override
	public float b() {
		return width;
	}

	@Override
	public float c() {
		return height;
	}
}
