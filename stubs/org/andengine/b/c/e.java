// Stand-in for the obfuscated AndEngine enum ScreenOrientation.
package org.andengine.b.c;

public enum e {
	PORTRAIT_FIXED
}
