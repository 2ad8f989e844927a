/*
 * Handles the store inventory query made while loading coin packs. It copies each pack's store
 * price into the pack's notes and consumes any pack the user still owns, then signals success.
 * Owned purchases are completed through ConsumeFinishedListener with no caller callback, so their
 * outcome is not reported back.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.billing.BillingResult;
import android.sdk.gamehoop.billing.Inventory;
import android.sdk.gamehoop.billing.Purchase;
import android.sdk.gamehoop.billing.QueryInventoryListener;
import android.sdk.gamehoop.billing.SkuDetails;
import android.sdk.gamehoop.error.UnknownException;
import android.sdk.gamehoop.model.CoinPack;

import java.util.ArrayList;
import java.util.List;

final class InventoryQueryListener implements QueryInventoryListener {
    private final List coinPacks;
    private final ResultCallback callback;

    InventoryQueryListener(BillingApi api, List coinPacks, ResultCallback callback) {
        this.billingApi = api;
        this.coinPacks = coinPacks;
        this.callback = callback;
    }

    final BillingApi billingApi;

    @Override
    public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        if (result.isSuccess()) {
            ArrayList purchases = new ArrayList();
            for (CoinPack coinPack : (List<CoinPack>) coinPacks) {
                if (inventory.skuDetails.containsKey(coinPack.googleSku)) {
                    // The SKU's store price becomes the pack's notes; packs the store did not
                    // return keep their notes unchanged.
                    coinPack.notes = ((SkuDetails) inventory.skuDetails.get(coinPack.googleSku)).price;
                }
                if (inventory.purchases.containsKey(coinPack.googleSku)) {
                    purchases.add(inventory.getPurchase(coinPack.googleSku));
                }
            }

            // Consume all the purchases
            if (purchases.size() > 0) {
                for (Purchase purchase : (ArrayList<Purchase>) purchases) {
                    // Purchases are matched back to packs through the SKU map; a purchase whose
                    // SKU has no cached pack is skipped.
                    CoinPack coinPack = (CoinPack) billingApi.coinPacksBySku.get(purchase.sku);
                    if (coinPack != null) {
                        billingApi.billingHelper.consume(purchase,
                                                         new ConsumeFinishedListener(
                                                                 billingApi, coinPack, purchase.orderId,
                                                                 purchase.jsonData, purchase.signature, null));
                    }
                }
            }

            // Success is signalled right after the consumes are started; nothing here waits on the
            // outcomes of their ConsumeFinishedListener instances.
            callback.success(true);
        } else {
            callback.error(new UnknownException("Unable to query inventory"));
        }
    }
}
