package com.selratix.shapeit.play;

import android.sdk.gamehoop.e.j;

/**
 * Called with the purchase and whether it succeeded.
 */
public interface ResultListener {
	public void onResult(final j purchase, final boolean success);
}
