// Stand-in for the obfuscated AndEngine enum AutoWrap.
package org.andengine.c.f;

public enum a_2 {
	WORDS
}
