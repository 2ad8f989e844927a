/*
 * Records whether in-app billing setup succeeded, and always reports the outcome as a success
 * carrying the billing flag.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.billing.BillingResult;
import android.sdk.gamehoop.billing.SetupListener;

final class SetupFinishedListener implements SetupListener {
    private final ResultCallback callback;

    SetupFinishedListener(BillingApi api, ResultCallback callback) {
        billingApi = api;
        this.callback = callback;
    }

    final BillingApi billingApi;

    @Override
    final public void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            // This is the only place the flag is set, and only to true; while it stays false,
            // getCoinPacks and purchaseCoinPack refuse to run.
            billingApi.billingSupported = true;
        }

        callback.success(billingApi.billingSupported);
    }
}
