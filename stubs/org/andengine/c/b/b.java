// Stand-in for the obfuscated AndEngine class Rectangle.
package org.andengine.c.b;

public class b extends org.andengine.c.d.a {
	public b(final float x, final float y, final float width, final float height, final org.andengine.opengl.d.e manager) {
		super(x, y, width, height, manager);
	}

	/** Kept for the callers; without rendering there is nothing to set up. */
	public void L() {
	}

	/** onUpdateVertices: nothing to update without rendering. */
	protected void m() {
	}
}
