// Stand-in for the Google Mobile Ads internal ad manager creator.
package com.google.android.gms.internal;

import android.content.Context;

public final class ja {
	private ja() {
	}

	/** createAdManager */
	public static AdManager a(final Context context, final x size, final String adUnitId, final AdapterCreator adapters) {
		return new AdManager(context);
	}
}
