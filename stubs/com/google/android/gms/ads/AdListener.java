// Stand-in for Google Mobile Ads' AdListener (the calls an ad makes on its listener).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(final int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
