// Stand-in for the Google Mobile Ads internal adapter creator, which hands each request's network
// extras to the mediation adapters. The stand-in has no ad networks to hand them to.
package com.google.android.gms.internal;

import android.os.Bundle;

public final class AdapterCreator {
	public void a(final Bundle networkExtras) {
	}
}
