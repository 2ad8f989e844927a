// Stand-in for the obfuscated AndEngine class EaseBackOut (overshoots the end, then settles).
package org.andengine.d.h.a;

public final class c implements e {
	private static final c INSTANCE = new c();

	public static e a() {
		return INSTANCE;
	}

	@Override
	public float ease(final float t) {
		return out(t, a.OVERSHOOT);
	}

	static float out(final float t, final float s) {
		final float u = t - 1;
		return u * u * ((s + 1) * u + s) + 1;
	}
}
