// Stand-in for Google Mobile Ads' AdView: a banner view, its size's height tall. No ad is fetched;
// a loaded request is filled only when AdRequest.setFill(true) says so.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private boolean filled;

	public AdView(final Context context) {
		super(context);
	}

	public void setAdUnitId(final String id) {
		adUnitId = id;
	}

	public void setAdSize(final AdSize size) {
		adSize = size;
	}

	public void loadAd(final AdRequest request) {
		filled = adSize != null && adUnitId != null && AdRequest.fill();
	}

	/** Whether an ad is shown. */
	public boolean hasAd() {
		return filled;
	}

	/** destroy */
	public void a() {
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
