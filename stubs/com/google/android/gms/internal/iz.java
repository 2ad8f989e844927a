// Stand-in for the Google Mobile Ads internal wrapper of an AdListener.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;

public final class iz {
	public iz(final AdListener listener) {
	}
}
