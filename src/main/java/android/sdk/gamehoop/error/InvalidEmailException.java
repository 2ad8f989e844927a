/*
 * ApiException that fromParseException builds for Parse's INVALID_EMAIL_ADDRESS code.
 */
package android.sdk.gamehoop.error;

/**
 * InvalidEmail exception class.
 */
public final class InvalidEmailException extends ApiException {

	public InvalidEmailException(String message) {
		super(message);
	}
}
