/*
 * ApiException subclass that only passes its message to the base class.
 */
package android.sdk.gamehoop.error;

/**
 * General exception class.
 */
public final class GeneralException extends ApiException {

	public GeneralException(String message) {
		super(message);
	}
}
