// Stand-in for the obfuscated AndEngine interface ITextureRegion.
package org.andengine.opengl.c.c;

public interface b {
	/** getTexture */
	org.andengine.opengl.c.d a();

	/** getWidth */
	float b();

	/** getHeight */
	float c();
}
