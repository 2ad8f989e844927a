// Stand-in for the obfuscated AndEngine class EaseBackInOut (back-in for the first half, back-out for the second).
package org.andengine.d.h.a;

public final class b implements e {
	private static final b INSTANCE = new b();

	public static e a() {
		return INSTANCE;
	}

	@Override
	public float ease(final float t) {
		final float s = a.OVERSHOOT * 1.525f;
		return t < 0.5f ? a.in(2 * t, s) / 2 : (c.out(2 * t - 1, s) + 1) / 2;
	}
}
