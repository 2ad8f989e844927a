/*
 * Holds an Integer in an EncryptedPreference.
 */
package com.selratix.shapeit.play.dots.pref;

import android.content.Context;

public final class IntegerPreference extends EncryptedPreference {
	public IntegerPreference(Context context, Integer defaultValue) {
		super(context, defaultValue);
	}
	@Override
	protected final Object parseValue(String value){
				
		return parseInteger(value);
	}
	private Integer parseInteger(String value) {
		Integer returnValue = null;
		try{
			// Text that is not a whole number, such as "abc", falls back to the default given to
			// the constructor.
			returnValue = Integer.valueOf(value);
		}catch(Exception e){
			returnValue = (Integer) this.defaultValue;
		}
		return returnValue;
	}
}
