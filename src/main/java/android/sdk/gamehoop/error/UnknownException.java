/*
 * ApiException that fromParseException returns for any code its switch does not list.
 */
package android.sdk.gamehoop.error;

public final class UnknownException extends ApiException {

    public UnknownException(String message) {
        super(message);
    }
}
