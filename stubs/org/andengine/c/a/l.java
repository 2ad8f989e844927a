// Stand-in for the obfuscated AndEngine class SingleValueSpanEntityModifier (one value from-to, eased).
package org.andengine.c.a;

public abstract class l extends d {
	private final float from;
	private final float to;
	private final org.andengine.d.h.a.e ease;

	protected l(final float duration, final float from, final float to, final org.andengine.d.h.a.e ease) {
		super(duration);
		this.from = from;
		this.to = to;
		this.ease = ease;
	}

	protected final float from() {
		return from;
	}

	protected final float to() {
		return to;
	}

	/**
	 * Null ease runs linear here; in AndEngine, null ease throws.
	 */
	@Override
	protected final void apply(final org.andengine.c.a_2 item, final float fraction) {
		set(item, from + (to - from) * (ease == null ? fraction : ease.ease(fraction)));
	}

	protected abstract void set(org.andengine.c.a_2 item, float value);
}
