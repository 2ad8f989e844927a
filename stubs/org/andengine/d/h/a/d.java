// Stand-in for the obfuscated AndEngine class EaseBounceOut (lands and bounces to rest).
package org.andengine.d.h.a;

public final class d implements e {
	private static final d INSTANCE = new d();

	public static e a() {
		return INSTANCE;
	}

	@Override
	public float ease(float t) {
		if (t < 1 / 2.75f) {
			return 7.5625f * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return 7.5625f * t * t + 0.984375f;
	}
}
