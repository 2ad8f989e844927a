/*
 * Awards one achievement through ScoreloopManager when run, passing the stored identifier together
 * with a type value that the constructor fixes at 1.
 */
package com.selratix.shapeit.play;

import com.scoreloop.client.android.ui.ScoreloopManager;

final class NoticeRunnable implements Runnable {
	private final String notice;
	private final int type;
	
	NoticeRunnable(final String notice) {
		this.notice = notice;
		type = 1;
	}
	
	@Override
	public final void run() {
		ScoreloopManager.getInstance().awardAchievement(notice, type);
	}
	
}
