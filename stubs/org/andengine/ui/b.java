// Stand-in for the obfuscated AndEngine interface OnCreateResourcesCallback.
package org.andengine.ui;

public interface b {
	void a();
}
