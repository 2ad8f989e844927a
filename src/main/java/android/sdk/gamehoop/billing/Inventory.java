package android.sdk.gamehoop.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: SKU details and owned purchases, both by SKU.
 */
public final class Inventory {
    public final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    public final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * The owned purchase of the SKU, or null.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
