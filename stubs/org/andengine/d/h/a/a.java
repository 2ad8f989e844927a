// Stand-in for the obfuscated AndEngine class EaseBackIn (pulls back, then accelerates out).
package org.andengine.d.h.a;

public final class a implements e {
	static final float OVERSHOOT = 1.70158f;
	private static final a INSTANCE = new a();

	public static e a() {
		return INSTANCE;
	}

	@Override
	public float ease(final float t) {
		return in(t, OVERSHOOT);
	}

	static float in(final float t, final float s) {
		return t * t * ((s + 1) * t - s);
	}
}
