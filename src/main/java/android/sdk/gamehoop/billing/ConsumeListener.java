package android.sdk.gamehoop.billing;

/**
 * Told on the main thread when a consume ends.
 */
public interface ConsumeListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
