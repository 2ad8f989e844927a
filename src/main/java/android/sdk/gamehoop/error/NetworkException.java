/*
 * ApiException built for Parse server-error, timeout, connection and quota codes.
 */
package android.sdk.gamehoop.error;

/**
 * Network exception class.
 */
public final class NetworkException extends ApiException {

	public NetworkException(String message) {
		super(message);
	}
}
