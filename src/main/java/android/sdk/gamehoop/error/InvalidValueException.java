/*
 * ApiException that fromParseException builds for server code 2000.
 */
package android.sdk.gamehoop.error;

/**
 * Invalid value exception.
 */
public final class InvalidValueException extends ApiException {

    public InvalidValueException(String message) {
        super(message);
    }
}
