// Stand-in for the obfuscated AndEngine class ScaleModifier; the two-value form has no duration, so it runs DURATION seconds.
package org.andengine.c.a;

public class j extends l {
	private static final float DURATION = 0.15f;

	public j(final float duration, final float from, final float to) {
		super(duration, from, to, null);
	}

	public j(final float from, final float to) {
		this(DURATION, from, to);
	}

	@Override
	protected void set(final org.andengine.c.a_2 item, final float value) {
		item.f(value);
	}
}
