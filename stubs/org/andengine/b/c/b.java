// Stand-in for the obfuscated AndEngine class EngineOptions.
package org.andengine.b.c;

public class b {
	public final g f = new g();
	public final a_2 g = new a_2();
	private final e orientation;
	private final org.andengine.b.c.a.c resolutionPolicy;
	private final org.andengine.b.a.a_2 camera;

	/**
	 * No fullscreen flag, unlike AndEngine's, which takes one first.
	 */
	public b(final e orientation, final org.andengine.b.c.a.c resolutionPolicy, final org.andengine.b.a.a_2 camera) {
		this.orientation = orientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	public e orientation() {
		return orientation;
	}

	public org.andengine.b.c.a.c resolutionPolicy() {
		return resolutionPolicy;
	}

	public org.andengine.b.a.a_2 camera() {
		return camera;
	}
}
