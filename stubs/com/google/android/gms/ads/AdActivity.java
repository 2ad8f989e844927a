// Stand-in for Google Mobile Ads' AdActivity: the full-screen interstitial. It shows nothing; Back
// closes it.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
