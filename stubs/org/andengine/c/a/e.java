// Stand-in for the obfuscated AndEngine interface IEntityModifier (changes an entity over time).
package org.andengine.c.a;

public interface e {
	/** Advances by up to the given seconds on the item; returns the seconds used. */
	float step(float secondsElapsed, org.andengine.c.a_2 item);

	/** isFinished */
	boolean d();

	/** Back to the start, as before the first step. */
	void restart();
}
