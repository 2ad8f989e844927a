package android.sdk.gamehoop.billing;

/**
 * Told on the main thread when an inventory query ends; inventory is null when it failed.
 */
public interface QueryInventoryListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
