/*
 * Handles the cloud function result that lists coin packs: it parses the JSON string, rebuilds
 * BillingApi's pack list and SKU map, then asks the billing helper for store details of those
 * SKUs. The caller's callback is wrapped and passed to the inventory query, so the caller is
 * answered only after that query finishes, or directly here on a parse or server error.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.error.UnknownException;
import android.sdk.gamehoop.model.CoinPack;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoinPacksCallback implements FunctionCallback<Object> {
    private final ResultCallback callback;

    CoinPacksCallback(BillingApi api, ResultCallback callback) {
        this.callback = callback;
        this.billingApi = api;
    }

    final BillingApi billingApi;

    @Override
    public final void done(Object data, ParseException error) {
        String result = (String) data;
        if (null == error) {
            // Both caches are emptied before parsing so that repeated calls replace the pack list
            // and SKU map instead of appending to them.
            billingApi.coinPacks.clear();
            billingApi.coinPacksBySku.clear();
            try {
                JSONArray json = new JSONArray(result);
                for (int i = 0; i < json.length(); i++) {
                    JSONObject obj = json.getJSONObject(i);
                    String objectId = obj.optString("objectId");
                    String sku = obj.optString("googleSku", "");
                    String title = obj.optString("title");
                    String detail = obj.optString("description");
                    int numberOfCoins = obj.optInt("numberOfCoins", 0);
                    CoinPack coinPack = new CoinPack(objectId, title, detail, sku, numberOfCoins);

                    // Only packs with a non-empty store SKU are cached, since the purchase flow
                    // and inventory lookups address packs by SKU.
                    if (coinPack.googleSku != null && coinPack.googleSku.length() > 0) {
                        billingApi.coinPacks.add(coinPack);
                        billingApi.coinPacksBySku.put(coinPack.googleSku, coinPack);
                    }
                }

                ArrayList skus = new ArrayList();
                for (CoinPack p : (List<CoinPack>) billingApi.coinPacks) {
                    if (p.googleSku != null) {
                        skus.add(p.googleSku);
                    }
                }

                // InventoryQueryListener fills in prices and consumes any owned packs; its result
                // goes through CoinPacksResultCallback, which returns the cached list to the
                // caller.
                billingApi.billingHelper.queryInventoryAsync(skus,
                                                             new InventoryQueryListener(billingApi, billingApi.coinPacks,
                                                                                        new CoinPacksResultCallback(this, callback)));
            } catch (JSONException e) {
                callback.error(new UnknownException("Unable to parse Challenge created"));
            }
        } else {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
