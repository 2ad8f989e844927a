// Stand-in for the Google Mobile Ads internal wrapper of an AppEventListener.
package com.google.android.gms.internal;

import com.google.android.gms.ads.doubleclick.AppEventListener;

public final class jd {
	public jd(final AppEventListener listener) {
	}
}
