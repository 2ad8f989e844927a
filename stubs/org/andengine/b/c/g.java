// Stand-in for the obfuscated AndEngine class TouchOptions.
package org.andengine.b.c;

public class g {
	/** Minimum milliseconds between touch events. */
	public long b;
}
