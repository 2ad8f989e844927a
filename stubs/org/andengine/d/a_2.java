// Stand-in for the obfuscated AndEngine class HorizontalAlign (line alignment of a Text).
package org.andengine.d;

public enum a_2 {
	CENTER
}
