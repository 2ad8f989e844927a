/*
 * Runs after the billing helper consumes a purchase. On success it sends the pack id and the
 * store's order id, JSON receipt and signature to the completeCoinPackPurchase cloud function,
 * whose outcome reaches the caller through PurchaseCompleteCallback and ConsumeResultCallback.
 * Consuming first clears the owned state so the same pack can be bought again.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.billing.BillingResult;
import android.sdk.gamehoop.billing.ConsumeListener;
import android.sdk.gamehoop.billing.Purchase;
import android.sdk.gamehoop.error.ServerException;
import android.sdk.gamehoop.model.CoinPack;
import android.util.Log;

import java.util.HashMap;

final class ConsumeFinishedListener implements ConsumeListener {
    private final CoinPack coinPack;
    private final String orderId;
    private final String jsonData;
    private final String signature;
    private final ResultCallback callback;

    ConsumeFinishedListener(BillingApi api, CoinPack coinPack, String orderId, String jsonData,
                            String signature,
                            ResultCallback callback) {
        this.billingApi = api;
        this.coinPack = coinPack;
        this.orderId = orderId;
        this.jsonData = jsonData;
        this.signature = signature;
        this.callback = callback;
    }

    final BillingApi billingApi;

    @Override
    public final void onConsumeFinished(Purchase purchase, BillingResult result) {
        Log.d(BillingApi.TAG, "onConsumeFinished");
        if (result.isSuccess()) {
            HashMap params = new HashMap();
            params.put("coinPackId", coinPack.getId());
            params.put("orderId", orderId);
            params.put("jsonData", jsonData);
            params.put("signature", signature);

            billingApi.callFunction("completeCoinPackPurchase", params,
                                    new PurchaseCompleteCallback(billingApi,
                                                                 new ConsumeResultCallback(this, callback)));
        } else {
            // The callback is null when the consume was started by the inventory check for
            // leftover purchases, so failures from that path are not reported.
            if (null != callback) {
                callback.error(new ServerException("Unable to consume item with SKU "+coinPack.googleSku));
            }
        }
    }
}
