// Stand-in for the obfuscated AndEngine interface IUpdateHandler (called once per engine step).
package org.andengine.b.b;

public interface c {
	/** One update step of the given length. */
	void a(float secondsElapsed);
}
