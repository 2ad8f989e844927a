// Stand-in for the obfuscated AndEngine class FPSLogger (logs the update rate every few seconds).
package org.andengine.c.g;

import android.util.Log;

public class c implements org.andengine.b.b.c {
	private static final float INTERVAL = 5;
	private float elapsed;
	private int frames;

	@Override
	public void a(final float secondsElapsed) {
		elapsed += secondsElapsed;
		frames++;
		if (elapsed >= INTERVAL) {
			Log.d("AndEngine", String.format("FPS: %.2f", frames / elapsed));
			elapsed = 0;
			frames = 0;
		}
	}
}
