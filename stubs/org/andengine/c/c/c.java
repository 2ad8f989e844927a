// Stand-in for the obfuscated AndEngine interface IOnSceneTouchListener (touches no area took).
package org.andengine.c.c;

public interface c {
	boolean a_(org.andengine.input.a.a_2 touchEvent);
}
