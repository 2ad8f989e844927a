// Stand-in for the obfuscated AndEngine class MoveXModifier.
package org.andengine.c.a;

public class g extends l {
	public g(final float duration, final float fromX, final float toX, final org.andengine.d.h.a.e ease) {
		super(duration, fromX, toX, ease);
	}

	@Override
	protected void set(final org.andengine.c.a_2 item, final float value) {
		item.c(value);
	}
}
