// Stand-in for Google Mobile Ads' AdView: a banner view, its size's height tall. No ad is fetched;
// a loaded request is filled only when AdRequest.setFill(true) says so.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private boolean filled;
	private boolean destroyed;

	public AdView(final Context context) {
		super(context);
	}

	public void setAdUnitId(final String id) {
		if (adUnitId != null) {
			throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
		}
		adUnitId = id;
	}

	public void setAdSize(final AdSize size) {
		adSize = size;
	}

	public void loadAd(final AdRequest request) {
		if (adSize == null || adUnitId == null) {
			throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
		}
		filled = !destroyed && AdRequest.fill();
	}

	/** Whether an ad is shown. */
	public boolean hasAd() {
		return filled;
	}

	/** destroy */
	public void a() {
		destroyed = true;
		filled = false;
	}

	/** pause */
	public void b() {
	}

	/** resume */
	public void c() {
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), adSize == null ? 0 : adSize.a(getContext()));
	}
}
