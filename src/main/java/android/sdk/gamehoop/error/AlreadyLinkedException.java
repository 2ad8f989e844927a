/*
 * ApiException that fromParseException builds for server code 2004.
 */
package android.sdk.gamehoop.error;

/**
 * Already linked exception.
 */
public final class AlreadyLinkedException extends ApiException {
	public AlreadyLinkedException(String message) {
		super(message);
	}
}
