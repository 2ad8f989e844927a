// Stand-in for the obfuscated AndEngine class Color (RGBA in 0..1).
package org.andengine.d.d;

public final class a {
	/** White. */
	public static final a a = new a(1, 1, 1, 1);
	/** Black. */
	public static final a b_3 = new a(0, 0, 0, 1);

	private float red;
	private float green;
	private float blue;
	private float alpha;

	public a(final float red, final float green, final float blue, final float alpha) {
		set(red, green, blue, alpha);
	}

	/**
	 * Only the floats change; AndEngine's set also updates packed ABGR values.
	 */
	public void set(final float red, final float green, final float blue, final float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public float red() {
		return red;
	}

	public float green() {
		return green;
	}

	public float blue() {
		return blue;
	}

	public float alpha() {
		return alpha;
	}
}
