// Stand-in for Google Mobile Ads' AppEventListener (an ad's named events to the app).
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
	void onAppEvent(String name, String info);
}
