// Stand-in for the Google Mobile Ads internal AdRequestParcel (a request as sent to the ad manager).
package com.google.android.gms.internal;

import android.content.Context;

public final class v {
	public v(final Context context, final n request) {
	}
}
