package android.sdk.gamehoop.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play billing service (in-app billing v3, item type "inapp"). Setup is done by
 * BillingApi.initialize and BillingServiceConnection; teardown by BillingApi.onDestroy.
 * Queries and consumes run on a background thread each and report on the main thread. Only one
 * purchase flow runs at a time; consumes may overlap.
 */
public final class BillingHelper {
    static final String TAG = "BillingHelper";
    static final int API_VERSION = 3;
    static final String ITEM_TYPE = "inapp";

    /**
     * Request code the buy intent is started with; handleActivityResult handles only this one.
     */
    public static final int REQUEST_CODE = 10001;

    /**
     * Codes of the helper's own, beside Play's response codes.
     */
    public static final int REMOTE_EXCEPTION = -1001;
    public static final int BAD_RESPONSE = -1002;
    public static final int SEND_INTENT_FAILED = -1004;
    public static final int USER_CANCELLED = -1005;

    /**
     * Play's BILLING_UNAVAILABLE, also reported when setup is not done.
     */
    public static final int BILLING_UNAVAILABLE = 3;

    public Context context;
    public boolean setupDone;
    public boolean disposed;
    public BillingServiceConnection serviceConnection;
    public IInAppBillingService service;

    /**
     * Listener of the running purchase flow; null when none runs.
     */
    public PurchaseListener purchaseListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
        }
    }

    public void logDebug(String message) {
        Log.d(TAG, message);
    }

    /**
     * Asks Play for the owned purchases and for the details of the given SKUs. A helper that is
     * not set up reports a failure rather than throwing.
     */
    public void queryInventoryAsync(final List<String> skus, final QueryInventoryListener listener) {
        checkNotDisposed();
        if (!setupDone) {
            post(() -> listener.onQueryInventoryFinished(notSetUp(), null));
            return;
        }
        final IInAppBillingService service = this.service;
        final String packageName = context.getPackageName();
        new Thread(() -> {
            Inventory inventory = new Inventory();
            BillingResult result;
            try {
                result = queryInventory(service, packageName, skus, inventory);
            } catch (RemoteException e) {
                result = new BillingResult(REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
            } catch (JSONException e) {
                result = new BillingResult(BAD_RESPONSE, "Error parsing JSON while refreshing inventory.");
            }
            BillingResult finalResult = result;
            post(() -> listener.onQueryInventoryFinished(finalResult, finalResult.isSuccess() ? inventory : null));
        }).start();
    }

    private static BillingResult queryInventory(IInAppBillingService service, String packageName,
                                                List<String> skus, Inventory inventory)
            throws RemoteException, JSONException {
        Bundle owned = service.getPurchases(API_VERSION, packageName, ITEM_TYPE, null);
        int response = owned.getInt("RESPONSE_CODE");
        if (response != 0) {
            return new BillingResult(response, "Error refreshing inventory (querying owned items).");
        }
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        for (int i = 0; i < data.size(); i++) {
            Purchase purchase = new Purchase(data.get(i), signatures.get(i));
            inventory.purchases.put(purchase.sku, purchase);
        }

        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
        Bundle details = service.getSkuDetails(API_VERSION, packageName, ITEM_TYPE, query);
        response = details.getInt("RESPONSE_CODE");
        if (response != 0) {
            return new BillingResult(response, "Error refreshing inventory (querying prices of items).");
        }
        for (String json : details.getStringArrayList("DETAILS_LIST")) {
            SkuDetails skuDetails = new SkuDetails(json);
            inventory.skuDetails.put(skuDetails.sku, skuDetails);
        }
        return new BillingResult(0, "Inventory refresh successful.");
    }

    /**
     * Starts Play's buy screen for the SKU under REQUEST_CODE; the activity must pass its result to
     * handleActivityResult. Failures to start are reported to the listener at once.
     *
     * @throws IllegalStateException while another purchase flow runs
     */
    public void launchPurchaseFlow(Activity activity, String sku, PurchaseListener listener) {
        checkNotDisposed();
        if (!setupDone) {
            listener.onPurchaseFinished(notSetUp(), null);
            return;
        }
        if (purchaseListener != null) {
            throw new IllegalStateException("Can't buy " + sku + " while another purchase is in progress.");
        }
        try {
            Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE, "");
            int response = buy.getInt("RESPONSE_CODE");
            if (response != 0) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item " + sku), null);
                return;
            }
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            purchaseListener = listener;
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            listener.onPurchaseFinished(new BillingResult(REMOTE_EXCEPTION, "Remote exception while starting purchase flow."), null);
        } catch (IntentSender.SendIntentException e) {
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Ends the running purchase flow with the buy screen's result.
     *
     * @return false when the result is not for REQUEST_CODE
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        if (listener == null) {
            return true;
        }
        int response = data == null ? 0 : data.getIntExtra("RESPONSE_CODE", 0);
        String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode == Activity.RESULT_CANCELED || response == 1) {
            listener.onPurchaseFinished(new BillingResult(USER_CANCELLED, "User cancelled."), null);
        } else if (response != 0) {
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
        } else if (resultCode != Activity.RESULT_OK || json == null || signature == null) {
            listener.onPurchaseFinished(new BillingResult(BAD_RESPONSE, "Purchase result without purchase data."), null);
        } else {
            Purchase purchase;
            try {
                purchase = new Purchase(json, signature);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
        }
        return true;
    }

    /**
     * Consumes an owned purchase so its SKU can be bought again.
     */
    public void consume(final Purchase purchase, final ConsumeListener listener) {
        checkNotDisposed();
        final IInAppBillingService service = this.service;
        final String packageName = context.getPackageName();
        new Thread(() -> {
            BillingResult result;
            try {
                int response = service.consumePurchase(API_VERSION, packageName, purchase.token);
                result = new BillingResult(response, (response == 0 ? "Consumed " : "Error consuming ") + purchase.sku);
            } catch (RemoteException e) {
                result = new BillingResult(REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.sku);
            }
            BillingResult finalResult = result;
            post(() -> listener.onConsumeFinished(purchase, finalResult));
        }).start();
    }

    private static BillingResult notSetUp() {
        return new BillingResult(BILLING_UNAVAILABLE, "Billing is not set up.");
    }

    /**
     * Runs the listener call on the main thread, unless the helper is disposed by then.
     */
    private void post(final Runnable call) {
        mainHandler.post(() -> {
            if (!disposed) {
                call.run();
            }
        });
    }
}
