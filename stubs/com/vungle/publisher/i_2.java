// Stand-in for Vungle's VunglePub (rewarded video ads). No video is fetched: one is playable only
// after a test's own call to setAdPlayable(true).
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class i_2 {
	private static final i_2 instance = new i_2();
	private static boolean adPlayable;
	/** The length of the stand-in's one video. */
	private static final int VIDEO_MILLIS = 30000;
	private String appId;
	private boolean paused;
	private d_2 listener;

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

	/** setEventListeners */
	public void a(final d_2 eventListener) {
		listener = eventListener;
	}

	/**
	 * playAd: when a video is playable it plays to its end, watched whole, and the
	 * listener hears of it on the main thread, as the SDK's full-screen player reports it.
	 */
	public void b() {
		final d_2 to = listener;
		if (h() && to != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					to.a(true, VIDEO_MILLIS, VIDEO_MILLIS);
				}
			});
		}
	}
}
