// Stand-in for Vungle's VunglePub (rewarded video ads). No video is fetched: one is playable only
// after a test's own call to setAdPlayable(true).
package com.vungle.publisher;

import android.content.Context;

public final class i_2 {
	private static final i_2 instance = new i_2();
	private static boolean adPlayable;
	private String appId;
	private boolean paused;

	private i_2() {
	}

	/** getInstance */
	public static i_2 a() {
		return instance;
	}

	/** Whether a video is ready to play (a test's switch; off by default). */
	public static void setAdPlayable(final boolean playable) {
		adPlayable = playable;
	}

	/** init */
	public void a(final Context context, final String vungleAppId) {
		appId = vungleAppId;
	}

	/** onPause */
	public void f() {
		paused = true;
	}

	/** onResume */
	public void g() {
		paused = false;
	}

	/** isAdPlayable: only once initialised and while the app is in front. */
	public boolean h() {
		return appId != null && !paused && adPlayable;
	}
}
