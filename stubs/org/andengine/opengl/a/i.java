// Stand-in for the obfuscated AndEngine interface IFont (line height and text width).
package org.andengine.opengl.a;

public interface i {
	/** getLineHeight */
	float c();

	/** Width of one line of text: the sum of its characters' advances. */
	float width(CharSequence line);
}
