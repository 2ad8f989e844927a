// Stand-in for the obfuscated AndEngine class VertexBufferObject (a shape's buffer; knows its manager).
package org.andengine.opengl.d;

public final class c {
	private final e manager;

	public c(final e manager) {
		this.manager = manager;
	}

	/** getVertexBufferObjectManager */
	public e e() {
		return manager;
	}
}
