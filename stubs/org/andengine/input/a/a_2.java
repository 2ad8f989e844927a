// Stand-in for the obfuscated AndEngine class TouchEvent (a touch in scene coordinates).
package org.andengine.input.a;

import android.view.MotionEvent;

public class a_2 {
	private final int action;
	private final float x;
	private final float y;

	/** action is a MotionEvent action (ACTION_DOWN, ACTION_MOVE, ACTION_UP, ACTION_CANCEL). */
	public a_2(final int action, final float x, final float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/** isActionDown */
	public boolean f() {
		return action == MotionEvent.ACTION_DOWN;
	}

	/** isActionUp */
	public boolean g() {
		return action == MotionEvent.ACTION_UP;
	}
}
