/*
 * Marker exception with no message or fields, told apart only by its type.
 */
package com.scoreloop.client.android.controller.exception;

public final class CancelledException extends Exception {
}
