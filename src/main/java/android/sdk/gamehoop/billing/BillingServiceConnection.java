/*
 * Handles the bind and unbind callbacks of the Play billing service for one BillingHelper. On
 * connect it stores the service interface on the helper and asks whether item type inapp is
 * supported at API version 3. Only a zero answer sets setupDone, which queryInventoryAsync and
 * launchPurchaseFlow check before they use the service. Each connect that finds the helper not
 * disposed ends in one onSetupFinished call.
 */
package android.sdk.gamehoop.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Finishes setup once the Play billing service is bound: checks in-app billing v3 support and
 * tells the listener. Callbacks after the helper is disposed are ignored.
 */
public final class BillingServiceConnection implements ServiceConnection {
    private final BillingHelper helper;
    private final SetupListener listener;

    public BillingServiceConnection(BillingHelper helper, SetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A disposed helper gets no service, and the listener is not told.
        if (helper.disposed) {
            return;
        }
        helper.logDebug("Billing service connected.");
        // The service is stored before the support check, so it stays set even when setup then
        // fails.
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        int response;
        try {
            response = helper.service.isBillingSupported(BillingHelper.API_VERSION,
                                                         helper.context.getPackageName(), BillingHelper.ITEM_TYPE);
        } catch (RemoteException e) {
            listener.onSetupFinished(new BillingResult(BillingHelper.REMOTE_EXCEPTION,
                                                       "RemoteException while setting up in-app billing."));
            return;
        }
        // A nonzero Play code is passed on unchanged. setupDone stays false, so later queries
        // report BILLING_UNAVAILABLE.
        if (response != 0) {
            listener.onSetupFinished(new BillingResult(response, "In-app billing v3 is not supported."));
            return;
        }
        helper.setupDone = true;
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.logDebug("Billing service disconnected.");
        // Only service is cleared; setupDone is left as it is.
        helper.service = null;
    }
}
