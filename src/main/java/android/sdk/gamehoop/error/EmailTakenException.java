package android.sdk.gamehoop.error;

/**
 * Email taken exception class.
 */
public final class EmailTakenException extends ApiException {
	/**
	 * Created by ApiException.fromParseException for the Parse EMAIL_TAKEN code.
	 */
	public EmailTakenException(String message) {
		super(message);
	}
}
