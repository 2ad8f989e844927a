/*
 * ApiException that fromParseException builds for server session code 2002.
 */
package android.sdk.gamehoop.error;

/**
 * Invalid session exception.
 */
public final class InvalidSessionException extends ApiException {

    public InvalidSessionException(String message) {
        super(message);
    }
}
