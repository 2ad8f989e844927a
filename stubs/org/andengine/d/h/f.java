// Stand-in for the obfuscated AndEngine interface IModifier (what a modifier listener is told about).
package org.andengine.d.h;

public interface f {
}
