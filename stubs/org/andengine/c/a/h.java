// Stand-in for the obfuscated AndEngine class MoveYModifier; the game's form has no duration, so it runs DURATION seconds.
package org.andengine.c.a;

public class h extends l {
	private static final float DURATION = 0.5f;

	public h(final float fromY, final float toY, final org.andengine.d.h.a.e ease) {
		super(DURATION, fromY, toY, ease);
	}

	@Override
	protected void set(final org.andengine.c.a_2 item, final float value) {
		item.d(value);
	}
}
