// Stand-in for the obfuscated AndEngine class ColorModifier (red, green and blue from one colour to another).
package org.andengine.c.a;

public class b extends d {
	private final float[] from;
	private final float[] to;

	public b(final float duration, final org.andengine.d.d.a from, final org.andengine.d.d.a to) {
		super(duration);
		// Copied now: an entity's colour object changes in place.
		this.from = new float[] { from.red(), from.green(), from.blue() };
		this.to = new float[] { to.red(), to.green(), to.blue() };
	}

	@Override
	protected void apply(final org.andengine.c.a_2 item, final float fraction) {
		item.a(from[0] + (to[0] - from[0]) * fraction, from[1] + (to[1] - from[1]) * fraction, from[2] + (to[2] - from[2]) * fraction);
	}
}
