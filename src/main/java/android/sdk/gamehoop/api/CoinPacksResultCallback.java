/*
 * Final step of loading coin packs: whatever the inventory query reports, the caller receives
 * BillingApi's cached pack list as a success.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;

final class CoinPacksResultCallback implements ResultCallback {
    private final ResultCallback callback;

    CoinPacksResultCallback(CoinPacksCallback cb, ResultCallback callback) {
        this.coinPacksCallback = cb;
        this.callback = callback;
    }

    final CoinPacksCallback coinPacksCallback;

    @Override
    public final void success(Object value) {
        callback.success(coinPacksCallback.billingApi.coinPacks);
    }

    @Override
    public final void error(ApiException error) {
        // An inventory error still yields the list, so the packs are returned even when store
        // prices were not filled in.
        callback.success(coinPacksCallback.billingApi.coinPacks);
    }
}
