package android.sdk.gamehoop.billing;

/**
 * Outcome of a billing operation: a Play response code (0 = OK) or one of BillingHelper's own
 * negative codes, with a message for the log.
 */
public final class BillingResult {
    /**
     * Play response code, or a negative BillingHelper code such as USER_CANCELLED.
     */
    public final int response;
    public final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
