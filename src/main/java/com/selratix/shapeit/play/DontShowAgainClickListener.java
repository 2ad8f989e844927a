/*
 * Click listener for a dialog button that stores a true "dontshowagain" flag through the given
 * preferences editor and then closes the dialog.
 */
package com.selratix.shapeit.play;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final SharedPreferences.Editor editor;
	
	DontShowAgainClickListener(final SharedPreferences.Editor editor, final Dialog dialog) {
		this.editor 	= editor;
		this.dialog		= dialog;
	}
	
	@Override
	public void onClick(View arg0) {
	    // A null editor is allowed: the dialog still closes, but nothing is stored.
	    if (editor != null) {
	        editor.putBoolean("dontshowagain", true);
	        // commit writes synchronously, so the flag is already saved when the dialog goes away.
	        editor.commit();
	    }
	    
	    dialog.dismiss();
	}
}
