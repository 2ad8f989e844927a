// Stand-in for the obfuscated AndEngine class SequenceEntityModifier (runs its modifiers one after another).
package org.andengine.c.a;

public class k extends d {
	private final e[] modifiers;
	private int current;

	public k(final e... modifiers) {
		// The own duration stays 0 here, unlike AndEngine, which sums the durations of its
		// modifiers.
		super(0);
		this.modifiers = modifiers;
	}

	@Override
	public float step(final float secondsElapsed, final org.andengine.c.a_2 item) {
		if (d()) {
			return 0;
		}
		started(item);
		float used = 0;
		while (current < modifiers.length && used < secondsElapsed) {
			used += modifiers[current].step(secondsElapsed - used, item);
			if (modifiers[current].d()) {
				current++;
			}
		}
		if (current == modifiers.length) {
			finished(item);
		}
		return used;
	}

	@Override
	public void restart() {
		super.restart();
		current = 0;
		for (final e modifier : modifiers) {
			modifier.restart();
		}
	}
}
