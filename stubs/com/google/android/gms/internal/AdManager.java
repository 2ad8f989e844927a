// Stand-in for the Google Mobile Ads internal interstitial ad manager. Nothing is fetched: a load is
// filled only when AdRequest.setFill(true) says so; showing starts AdActivity.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;

public final class AdManager {
	private final Context context;
	private boolean loaded;

	AdManager(final Context context) {
		this.context = context;
	}

	/** setAdListener: the game sets no listener, so nothing is told. */
	public void a(final iz wrapper) {
	}

	/** setAppEventListener: the stand-in's ads send no app events. */
	public void a(final jd wrapper) {
	}

	/** loadAd: true when the request was sent. */
	public boolean a(final v request) throws RemoteException {
		loaded = AdRequest.fill();
		return true;
	}

	public boolean loaded() {
		return loaded;
	}

	/** showInterstitial: one show for each load. */
	public void f() throws RemoteException {
		loaded = false;
		context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
