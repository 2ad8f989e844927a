// Stand-in for the obfuscated AndEngine class LoopEntityModifier (restarts its modifier forever).
package org.andengine.c.a;

public class f extends d {
	private final e modifier;

	public f(final e modifier) {
		super(0);
		this.modifier = modifier;
	}

	@Override
	public float step(final float secondsElapsed, final org.andengine.c.a_2 item) {
		started(item);
		float used = 0;
		while (used < secondsElapsed) {
			final float part = modifier.step(secondsElapsed - used, item);
			if (modifier.d()) {
				modifier.restart();
			}
			if (part == 0) {
				break;
			}
			used += part;
		}
		return secondsElapsed;
	}

	@Override
	public void restart() {
		super.restart();
		modifier.restart();
	}
}
