// Stand-in for the obfuscated AndEngine interface ITiledTextureRegion (a region cut into equal tiles).
package org.andengine.opengl.c.c;

public interface c extends b {
}
