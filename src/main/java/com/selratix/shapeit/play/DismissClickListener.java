/*
 * Click listener that closes the dialog given at construction, whichever view was clicked.
 */
package com.selratix.shapeit.play;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	DismissClickListener(final Dialog dialog) {
		this.dialog		= dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
