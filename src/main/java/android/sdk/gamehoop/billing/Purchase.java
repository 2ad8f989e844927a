package android.sdk.gamehoop.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase, read from Play's purchase JSON. jsonData and signature are kept as Play sent
 * them, so the server can check the signature.
 */
public final class Purchase {
    public final String orderId;
    public final String sku;
    public final String token;
    public final String jsonData;
    public final String signature;

    public Purchase(String jsonData, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonData);
        orderId = o.optString("orderId");
        sku = o.optString("productId");
        token = o.optString("purchaseToken");
        this.jsonData = jsonData;
        this.signature = signature;
    }
}
