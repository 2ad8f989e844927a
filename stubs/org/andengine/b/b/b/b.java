// Stand-in for the obfuscated AndEngine class TimerHandler (calls its callback once after a number of seconds).
package org.andengine.b.b.b;

import org.andengine.b.b.c;

public class b implements c {
	/** Seconds until the callback; may be changed while the timer runs. */
	public float a;
	private final org.andengine.b.b.b.a callback;
	private float elapsed;
	private boolean fired;

	public b(final float seconds, final org.andengine.b.b.b.a callback) {
		this.a = seconds;
		this.callback = callback;
	}

	@Override
	public void a(final float secondsElapsed) {
		if (fired) {
			return;
		}
		elapsed += secondsElapsed;
		if (elapsed >= a) {
			fired = true;
			callback.a(this);
		}
	}

	/** reset */
	public void g_() {
		elapsed = 0;
		fired = false;
	}
}
