// Stand-in for the obfuscated AndEngine interface IModifierListener (modifier started / finished).
package org.andengine.d.h;

public interface g {
	/** The modifier started on the item. */
	void a(Object item);

	/** The modifier finished on the item, after its final value was applied. */
	void a(f modifier, Object item);
}
