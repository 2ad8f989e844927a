// Stand-in for Google Mobile Ads' AdListener: the type of an interstitial's listener. The game sets
// none, so no call on it is declared.
package com.google.android.gms.ads;

public abstract class AdListener {
}
