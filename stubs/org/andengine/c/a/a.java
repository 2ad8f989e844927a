// Stand-in for the obfuscated AndEngine class AlphaModifier.
package org.andengine.c.a;

public class a extends l {
	public a(final float duration, final float from, final float to) {
		super(duration, from, to, null);
	}

	/** deepCopy: same values, no listeners. */
	public e a() {
		return new a(duration(), from(), to());
	}

	@Override
	protected void set(final org.andengine.c.a_2 item, final float value) {
		item.g(value);
	}
}
