/*
 * Message-only ApiException; fromParseException maps Parse timeouts to NetworkException.
 */
package android.sdk.gamehoop.error;

/**
 * Timeout exception class.
 */
public final class TimeoutException extends ApiException {

	public TimeoutException(String message) {
		super(message);
	}
}
