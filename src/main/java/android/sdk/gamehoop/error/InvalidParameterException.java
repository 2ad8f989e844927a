/*
 * ApiException that fromParseException builds for server codes 2001 and 2003.
 */
package android.sdk.gamehoop.error;

/**
 * Invalid parameter exception.
 */
public final class InvalidParameterException extends ApiException {
    public InvalidParameterException(String message) {
        super(message);
    }
}
