// Stand-in for the Google Mobile Ads internal wrapper of an AppEventListener.
package com.google.android.gms.internal;

import com.google.android.gms.ads.doubleclick.AppEventListener;

public final class jd {
	final AppEventListener listener;

	public jd(final AppEventListener listener) {
		this.listener = listener;
	}
}
