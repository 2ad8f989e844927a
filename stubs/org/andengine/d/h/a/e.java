// Stand-in for the obfuscated AndEngine interface IEaseFunction (maps elapsed fraction to progress).
package org.andengine.d.h.a;

public interface e {
	/** Progress (0 at start, 1 at end) for the elapsed fraction t in 0..1. */
	float ease(float t);
}
