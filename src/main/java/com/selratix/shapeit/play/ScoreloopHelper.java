/*
 * Awards an achievement on the activity's UI thread, through NoticeRunnable or
 * SilentNoticeRunnable, but only when ScoreloopManager does not already report it as completed.
 */
package com.selratix.shapeit.play;

import android.app.Activity;

import com.scoreloop.client.android.ui.ScoreloopManager;

public final class ScoreloopHelper {
	
	public static void showNotice(final Activity activity, final String notice) {
		try {
			if (!ScoreloopManager.getInstance().getAchievement(notice).completed) {
				activity.runOnUiThread(new NoticeRunnable(notice));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Makes the same completed check as showNotice, but awards through SilentNoticeRunnable and
	 * discards any exception without printing it.
	 */
	public static void showSilentNotice(final Activity activity, final String notice) {
		try {
			if (!ScoreloopManager.getInstance().getAchievement(notice).completed) {
				activity.runOnUiThread(new SilentNoticeRunnable(notice));
			}
		} catch (final Exception e) {
			
		}
	}
	
}
