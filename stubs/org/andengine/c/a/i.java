// Stand-in for the obfuscated AndEngine class RotationModifier; the game's form has no duration, so it runs DURATION seconds.
package org.andengine.c.a;

public class i extends l {
	private static final float DURATION = 1f;

	public i(final float fromDegrees, final float toDegrees) {
		super(DURATION, fromDegrees, toDegrees, null);
	}

	@Override
	protected void set(final org.andengine.c.a_2 item, final float value) {
		item.setAngle(value);
	}
}
