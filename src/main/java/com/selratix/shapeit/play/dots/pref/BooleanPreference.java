/*
 * Holds a Boolean in an EncryptedPreference, which turns the decrypted text back into a Boolean.
 */
package com.selratix.shapeit.play.dots.pref;

import android.content.Context;

public final class BooleanPreference extends EncryptedPreference {
	public BooleanPreference(Context context, Boolean defaultValue) {
		super(context, defaultValue);

	}	
	@Override
	protected final Object parseValue(String value){
		// Only "true", in any case, gives true; any other text gives false.
		return Boolean.valueOf(value);
	}
}
