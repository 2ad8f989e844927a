package android.sdk.gamehoop.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.billing.BillingHelper;
import android.sdk.gamehoop.billing.BillingResult;
import android.sdk.gamehoop.billing.BillingServiceConnection;
import android.sdk.gamehoop.billing.SetupListener;
import android.sdk.gamehoop.error.TimeoutException;
import android.sdk.gamehoop.model.CoinPack;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Api client for billing functionality
 * Adds callbacks around the entry points
 * Queries the Parse Cloud and Google Play to build a list of sellable
 * CoinPacks
 * After purchase we consume the item to remove the "owned" status so it can be purchased again,
 * then we call the cloud function to complete the purchase
 */
public final class BillingApi extends RetryingCloudClient {
    public BillingApi(Context context, GameHoopSdk session) {
        super(context, session);
    }

    ///region Fields
    static final String TAG = RetryingCloudClient.class.getName();

    /**
     * Cache of sellable packs, filled by CoinPacksCallback; coinPacksBySku indexes the same packs
     * by Google SKU.
     */
    List coinPacks = new ArrayList();
    Map coinPacksBySku = new HashMap();

    /**
     * Becomes true only when billing setup succeeds; purchases and pack loading need it.
     */
    boolean billingSupported;

    BillingHelper billingHelper;
    ///endregion

    ///region High level fuctionality
    /**
     * Get coin packs available for purchase
     *
     * @param callback callback To be called on success or error
     */
    public final void getCoinPacks(ResultCallback callback) {
        // Once the cache holds packs, it is returned without another server call.
        if (coinPacks.size() > 0) {
            callback.success(coinPacks);
        } else {
            // Without billing support the caller gets an error instead of a pack list.
            if (!billingSupported) {
                callback.error(new TimeoutException("No billing support"));
            } else {
                callFunction("getCoinPacks", new HashMap(),
                             new CoinPacksCallback(this, callback));
            }
        }
    }


    /**
     * Purchase a coin pack
     *
     * @param coinPack UI Coin UI Item
     * @param callback callback callback To be called on success or error
     */
    public final void purchaseCoinPack(CoinPack coinPack, Activity activity, ResultCallback callback) {
        if (!billingSupported) {
            callback.error(new TimeoutException("No billing supported on this device"));
        } else {
            billingHelper.launchPurchaseFlow(activity, coinPack.googleSku,
                                             new PurchaseFinishedListener(this, coinPack, callback));
        }
    }
    ///endregion

    ///region Billing  Helper
    public final void initialize(Context context, ResultCallback callback) {
        billingHelper = new BillingHelper(context);
        SetupListener listener = new SetupFinishedListener(this, callback);
        // Reinitializing replaces billingHelper first, so the already-set-up check applies only to
        // the new helper.
        billingHelper.checkNotDisposed();
        if (billingHelper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        billingHelper.logDebug("Starting in-app billing setup.");
        billingHelper.serviceConnection = new BillingServiceConnection(billingHelper, listener);
        // Bind to the Play Store billing service if this device provides it
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Targeting the Play Store package makes the service intent explicit, which bindService
        // requires on newer Android releases.
        intent.setPackage("com.android.vending");
        // Binds only when a matching service exists; otherwise setup finishes at once with a
        // non-success result.
        if (!billingHelper.context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            billingHelper.context.bindService(intent, billingHelper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            listener.onSetupFinished(new BillingResult(BillingHelper.BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * onActivityResult handling.
     * <p/>
     * The helper passes along the result of an Activity that was closed and returned a result
     * to the helper so that the response code can be read.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Returns false without touching the helper when billing is unsupported.
        return billingSupported && billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unbinds before clearing the connection, then drops the helper, so repeated calls do nothing.
     */
    public final void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (null != billingHelper) {
            billingHelper.logDebug("Disposing.");
            billingHelper.setupDone = false;
            if (billingHelper.serviceConnection != null) {
                billingHelper.logDebug("Unbinding from service.");
                if (billingHelper.context != null) {
                    billingHelper.context.unbindService(billingHelper.serviceConnection);
                }
            }
            billingHelper.disposed = true;
            billingHelper.context = null;
            billingHelper.serviceConnection = null;
            billingHelper.service = null;
            billingHelper.purchaseListener = null;
            billingHelper = null;
        }
    }

    public final BillingHelper getBillingHelper() {
        return billingHelper;
    }
    ///endregion
}
