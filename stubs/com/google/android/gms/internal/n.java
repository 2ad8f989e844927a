// Stand-in for the Google Mobile Ads internal data of an AdRequest.
package com.google.android.gms.internal;

import android.os.Bundle;

public final class n {
	private final Bundle networkExtras = new Bundle();

	/** getNetworkExtras */
	public Bundle h() {
		return networkExtras;
	}
}
