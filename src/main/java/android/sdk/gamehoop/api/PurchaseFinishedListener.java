/*
 * Handles the end of the store purchase flow started by BillingApi.purchaseCoinPack. A successful
 * purchase is consumed at once, and its order id, receipt JSON and signature are carried on to
 * ConsumeFinishedListener for server completion.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.billing.BillingResult;
import android.sdk.gamehoop.billing.Purchase;
import android.sdk.gamehoop.billing.PurchaseListener;
import android.sdk.gamehoop.error.ServerException;
import android.sdk.gamehoop.model.CoinPack;
import android.util.Log;

final class PurchaseFinishedListener implements PurchaseListener {
    private final CoinPack coinPack;
    private final ResultCallback callback;

    PurchaseFinishedListener(BillingApi api, CoinPack coinPack, ResultCallback callback) {
        this.billingApi = api;
        this.coinPack = coinPack;
        this.callback = callback;
    }

    final BillingApi billingApi;

    @Override
    public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d(BillingApi.TAG, "onIabPurchaseFinished");
        if (result.isSuccess()) {
            // Now consume the purchase
            billingApi.billingHelper.consume(purchase, new ConsumeFinishedListener(
                    billingApi, coinPack, purchase.orderId, purchase.jsonData, purchase.signature, callback));
        } else {
            // Any non-success result is reported with the pack's SKU, and no consume or cloud call
            // is made.
            callback.error(new ServerException("Unable to purchase item with SKU "+coinPack.googleSku));
        }
    }
}
