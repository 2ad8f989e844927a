/*
 * Callback that receives a Purchase together with a flag reporting whether it succeeded.
 */
package com.selratix.shapeit.play;

import android.sdk.gamehoop.billing.Purchase;

public interface ResultListener {
	public void onResult(final Purchase purchase, final boolean success);
}
