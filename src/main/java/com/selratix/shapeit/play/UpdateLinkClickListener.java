/*
 * Positive choice of the update prompt: it opens the stored URL with ACTION_VIEW, then closes the
 * dialog and finishes the activity.
 */
package com.selratix.shapeit.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

final class UpdateLinkClickListener  implements DialogInterface.OnClickListener {
	final ShapeItActivity activity;
	private final String url;

	UpdateLinkClickListener(ShapeItActivity activity1, String url1) {
		super();
		this.activity = activity1;
		this.url = url1;
	}


	@Override
	public void onClick(DialogInterface dialog,
			@SuppressWarnings("unused") int whichButton) {

		 
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(url))); 
		} catch(Exception e) {
			// A failed launch is only logged, and the dialog still closes and the activity still
			// ends.
			Log.e("DOTSWARS", "Error to launching update...");
		}
		dialog.dismiss();
		
		activity.finish();
	}
}
