// Stand-in for the obfuscated AndEngine interface IBackground (what a scene shows behind its children).
package org.andengine.c.c.a;

public interface c {
}
