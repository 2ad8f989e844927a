// Stand-in for the Google Mobile Ads internal interstitial ad manager. Nothing is fetched: a load is
// filled only when AdRequest.setFill(true) says so; showing starts AdActivity. The listener hears
// the calls on the main thread, as from the SDK.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class AdManager {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Context context;
	private final String adUnitId;
	private AdListener listener;
	private boolean loaded;

	AdManager(final Context context, final String adUnitId) {
		this.context = context;
		this.adUnitId = adUnitId;
	}

	/** setAdListener */
	public void a(final iz wrapper) {
		listener = wrapper.listener;
	}

	/** setAppEventListener: the stand-in's ads send no app events. */
	public void a(final jd wrapper) {
	}

	/** loadAd: true when the request was sent; the answer comes later. */
	public boolean a(final v request) throws RemoteException {
		final boolean fill = AdRequest.fill();
		main.post(new Runnable() {
			@Override
			public void run() {
				loaded = fill;
				if (listener != null && fill) {
					listener.onAdLoaded();
				} else if (listener != null) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
		return true;
	}

	public boolean loaded() {
		return loaded;
	}

	/** showInterstitial: one show for each load. */
	public void f() throws RemoteException {
		if (!loaded) {
			dv.a("The interstitial has not loaded.", null);
			return;
		}
		loaded = false;
		AdActivity.onClose = new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		};
		if (listener != null) {
			listener.onAdOpened();
		}
		context.startActivity(new Intent(context, AdActivity.class).putExtra("adUnitId", adUnitId)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
