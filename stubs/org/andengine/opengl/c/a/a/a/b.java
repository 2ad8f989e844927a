// Stand-in for the obfuscated AndEngine interface IBitmapTextureAtlasSource (makes the bitmap placed in an atlas).
package org.andengine.opengl.c.a.a.a;

import android.graphics.Bitmap;

public interface b {
	/** The bitmap, or null if it cannot be made. */
	Bitmap a(Bitmap.Config config);
}
