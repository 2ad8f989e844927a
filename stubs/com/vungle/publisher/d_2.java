// Stand-in for Vungle's EventListener. Only the call the game's listener overrides is declared.
package com.vungle.publisher;

public interface d_2 {
	/** onVideoView: a video ended; isCompletedView when it was watched to its end. */
	void a(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
