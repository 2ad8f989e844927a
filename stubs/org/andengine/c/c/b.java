// Stand-in for the obfuscated AndEngine interface IOnAreaTouchListener (a scene's listener for touched areas).
package org.andengine.c.c;

public interface b {
	boolean a(org.andengine.input.a.a_2 touchEvent, d touchArea);
}
