// Stand-in for Google Mobile Ads' AdRequest. Nothing is fetched: a request is answered with an ad
// only after a test's own call to setFill(true).
package com.google.android.gms.ads;

import com.google.android.gms.internal.n;

public final class AdRequest {
	private static boolean fill;
	private final n data = new n();

	private AdRequest() {
	}

	/** Whether later requests are answered with an ad (a test's switch; off by default). */
	public static void setFill(final boolean answered) {
		fill = answered;
	}

	public static boolean fill() {
		return fill;
	}

	/** The request's data, as the ad managers read it. */
	public n a() {
		return data;
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
