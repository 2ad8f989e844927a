package android.sdk.gamehoop.billing;

/**
 * Told once billing setup ends, successfully or not.
 */
public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
