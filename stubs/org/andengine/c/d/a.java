// Stand-in for the obfuscated AndEngine classes Shape and RectangularShape (sized entity and touch area).
package org.andengine.c.d;

public abstract class a extends org.andengine.c.a_2 implements org.andengine.c.c.d {
	/** Width and height. */
	public float d_4;
	public float e_4;
	/** The current colour (the entity's, changed in place). */
	protected final org.andengine.d.d.a R = O();
	private final org.andengine.opengl.d.c vertexBufferObject;

	protected a(final float x, final float y, final float width, final float height, final org.andengine.opengl.d.e manager) {
		super(x, y);
		d_4 = width;
		e_4 = height;
		vertexBufferObject = new org.andengine.opengl.d.c(manager);
	}

	/** getWidth */
	public float n() {
		return d_4;
	}

	/** getHeight */
	public float o() {
		return e_4;
	}

	/** setWidth */
	public void h(final float width) {
		d_4 = width;
	}

	/** setPosition of another entity */
	public void b(final org.andengine.c.b_2 other) {
		c(((org.andengine.c.a_2) other).H(), ((org.andengine.c.a_2) other).I());
	}

	/** getVertexBufferObject */
	public org.andengine.opengl.d.c e_() {
		return vertexBufferObject;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 touchEvent, final float localX, final float localY) {
		return false;
	}

	@Override
	public boolean a(final float x, final float y) {
		final float[] local = sceneToLocal(x, y);
		return local[0] >= 0 && local[0] <= d_4 && local[1] >= 0 && local[1] <= e_4;
	}
}
