// Stand-in for the obfuscated AndEngine class Camera (the scene area shown on the render surface).
package org.andengine.b.a;

public class a_2 {
	private final float width;
	private final float height;

	public a_2(final float width, final float height) {
		this.width = width;
		this.height = height;
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}
}
