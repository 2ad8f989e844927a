/*
 * Awards one achievement through the single-argument awardAchievement call when run, whereas
 * NoticeRunnable also passes a type.
 */
package com.selratix.shapeit.play;

import com.scoreloop.client.android.ui.ScoreloopManager;

final class SilentNoticeRunnable implements Runnable {
	private final String notice;
	
	SilentNoticeRunnable(final String notice) {
		this.notice = notice;
	}
	
	@Override
	public final void run() {
		ScoreloopManager.getInstance().awardAchievement(notice);
	}
	
}
