// Stand-in for the obfuscated AndEngine interface ITouchArea (an area a scene hands touches to).
package org.andengine.c.c;

public interface d {
	/** onAreaTouched, with the touch in the area's own coordinates. */
	boolean a(org.andengine.input.a.a_2 touchEvent, float localX, float localY);

	/** contains, for a point in scene coordinates. */
	boolean a(float x, float y);
}
