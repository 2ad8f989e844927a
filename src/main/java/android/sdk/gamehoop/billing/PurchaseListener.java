package android.sdk.gamehoop.billing;

/**
 * Told when a purchase flow ends; purchase is null unless the result is a success.
 */
public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
