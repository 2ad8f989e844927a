/*
 * Negative choice of the update prompt: it only closes the dialog, so the activity keeps running.
 */
package com.selratix.shapeit.play;

import android.content.DialogInterface;

final class UpdateDeclineClickListener  implements DialogInterface.OnClickListener {
	final ShapeItActivity activity;

	UpdateDeclineClickListener(ShapeItActivity activity1) {
		super();
		this.activity = activity1;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			@SuppressWarnings("unused") int id) {
		dialog.dismiss();	   
	}
}
