// Stand-in for Google Mobile Ads' AppEventListener: the type of an ad's app-event listener. The game
// sets none, so no call on it is declared.
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
}
