// Stand-in for Google Mobile Ads' InterstitialAd; its state, which the game drives itself, is in
// the field a.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.q;

public final class InterstitialAd {
	public final q a;

	public InterstitialAd(final Context context) {
		a = new q(context);
	}
}
