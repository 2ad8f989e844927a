/*
 * Final class with no members; it declares nothing to call or create.
 */
package com.selratix.shapeit.play;

public final class ShapeItHelper {
}
