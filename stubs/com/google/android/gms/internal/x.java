// Stand-in for the Google Mobile Ads internal AdSizeParcel (an interstitial's: the whole screen).
package com.google.android.gms.internal;

public final class x {
}
