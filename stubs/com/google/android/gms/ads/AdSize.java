// Stand-in for Google Mobile Ads' AdSize: the smart banner, the one size the game uses.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	/** SMART_BANNER: the screen's width, and 32, 50 or 90 dp high by the screen's height. */
	public static final AdSize f = new AdSize();

	private AdSize() {
	}

	/** getHeightInPixels */
	public int a(final Context context) {
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		final float heightDp = metrics.heightPixels / metrics.density;
		return Math.round((heightDp <= 400 ? 32 : heightDp <= 720 ? 50 : 90) * metrics.density);
	}
}
