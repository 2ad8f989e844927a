// Stand-in for the obfuscated AndEngine interface OnPopulateSceneCallback.
package org.andengine.ui;

public interface d {
	void a();
}
