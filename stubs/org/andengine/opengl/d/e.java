// Stand-in for the obfuscated AndEngine class VertexBufferObjectManager (nothing to manage without rendering).
package org.andengine.opengl.d;

public class e {
}
