/*
 * ApiException subclass that only passes its message to the base class.
 */
package android.sdk.gamehoop.error;

/**
 * Server exception class.
 */
public final class ServerException extends ApiException {

	public ServerException(String message) {
		super(message);
	}
}
