package android.sdk.gamehoop.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one product, read from Play's SKU details JSON.
 */
public final class SkuDetails {
    public final String sku;

    /**
     * Formatted price with currency, as Play shows it.
     */
    public final String price;

    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.getString("productId");
        price = o.optString("price");
    }
}
