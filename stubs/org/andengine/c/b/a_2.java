// Stand-in for the obfuscated AndEngine class Line (from x1,y1 to x2,y2).
package org.andengine.c.b;

public class a_2 extends org.andengine.c.d.a {
	public a_2(final float x1, final float y1, final float x2, final float y2, final org.andengine.opengl.d.e manager) {
		super(x1, y1, x2 - x1, y2 - y1, manager);
	}

	/** getX1 */
	public float a() {
		return S;
	}

	/** getY1 */
	public float b() {
		return T;
	}

	/** setPosition of both ends */
	public void a(final float x1, final float y1, final float x2, final float y2) {
		c(x1, y1);
		d_4 = x2 - x1;
		e_4 = y2 - y1;
	}

	/** setLineWidth: nothing is drawn, so the width changes nothing. */
	public void b(final float width) {
	}
}
