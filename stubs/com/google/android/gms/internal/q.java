// Stand-in for the Google Mobile Ads internal state of an InterstitialAd (the game reaches into it).
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.AppEventListener;

public final class q {
	/** Receives each sent request's network extras. */
	public final AdapterCreator a = new AdapterCreator();
	public final Context b;
	public AdListener c;
	/** The ad manager, made on the first load. */
	public AdManager d;
	/** The ad unit id. */
	public String e;
	public AppEventListener f;

	public q(final Context context) {
		b = context;
	}

	/** Checks that the ad unit id is set before the named call. */
	public void a(final String method) {
		if (e == null) {
			throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before " + method + " is called.");
		}
	}

	/** isLoaded */
	public boolean a() {
		return d != null && d.loaded();
	}
}
