package android.sdk.gamehoop.error;

/**
 * Missing field exception class.
 */
public final class MissingFieldException extends ApiException {
	/**
	 * Created for both the USERNAME_MISSING and the USERNAME_TAKEN Parse codes.
	 */
	public MissingFieldException(String message) {
		super(message);
	}
}
