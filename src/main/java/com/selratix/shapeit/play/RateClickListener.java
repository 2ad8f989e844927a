package com.selratix.shapeit.play;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
	private final Context context;
	private final Dialog dialog;
	
	RateClickListener(final Context context, final Dialog dialog) {
		this.context 	= context;
		this.dialog		= dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		try {
			// The page id is taken from getPackageName at run time, so the link follows whatever
			// package the app is installed under.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		}
		catch (Exception e) {
			// Any exception from startActivity is caught and logged, for example when no installed
			// app handles the market scheme, so the dismiss below still runs.
			Log.e("AppRater", "Google Play is not installed on this device");
		}
		
		dialog.dismiss();
	}
}
