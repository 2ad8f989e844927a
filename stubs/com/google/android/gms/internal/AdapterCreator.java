// Stand-in for the Google Mobile Ads internal adapter creator (takes each request's network extras).
package com.google.android.gms.internal;

import android.os.Bundle;

public final class AdapterCreator {
	private Bundle extras;

	public void a(final Bundle networkExtras) {
		extras = networkExtras;
	}

	public Bundle extras() {
		return extras;
	}
}
