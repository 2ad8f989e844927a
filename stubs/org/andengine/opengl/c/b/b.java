// Stand-in for the obfuscated AndEngine enum BitmapTextureFormat.
package org.andengine.opengl.c.b;

public enum b {
	RGBA_8888
}
