/*
 * Runs the billing helper under Robolectric against the Play Store billing service that
 * Device.installPlayStore registers. Each test gets a fresh activity and BillingApi, and the store
 * starts unpaid. Callbacks write into arrays or AtomicReferences, which tests poll with waitFor
 * when the result comes from another thread. setUpBilling must succeed before queries and purchase
 * flows can. The failure tests skip it, or interrupt it, on purpose.
 */
package android.sdk.gamehoop.billing;

import static android.sdk.gamehoop.CloudJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.api.BillingApi;
import android.sdk.gamehoop.error.ApiException;

import com.android.vending.billing.PlayStoreBillingService;
import com.selratix.shapeit.play.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    /**
     * The two product ids that the queries ask for; backToBackConsumesAllComplete buys both and
     * consumes both.
     */
    static final String DOTS = "com.selratix.shapeit.play.5000dotsunmanaged";
    static final String ADREMOVE = "com.selratix.shapeit.play.adremove";

    Application app;
    Activity activity;
    BillingApi api;
    /**
     * Stays null until initialize's success callback delivers the Boolean setup result, so
     * setUpBilling can wait for non-null.
     */
    final AtomicReference<Boolean> setup = new AtomicReference<Boolean>();

    @Before
    public void setUp() {
        // The flag is static in the store service, so it is reset here in case an earlier test
        // turned purchases on.
        PlayStoreBillingService.setPurchasesGoThrough(false);
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = new BillingApi(app, GameHoopSdk.getInstance());
    }

    void initialize() {
        api.initialize(app, new ResultCallback() {
            @Override
            public void success(Object data) {
                setup.set((Boolean) data);
            }

            @Override
            public void error(ApiException e) {
                // Setup is expected to report through success with true or false, so an error
                // callback fails the test.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * The store must be installed before initialize, or the service bind finds nothing and setup
     * reports false.
     */
    BillingHelper setUpBilling() throws Exception {
        Device.installPlayStore(app);
        initialize();
        waitFor(() -> setup.get() != null);
        assertTrue(setup.get());
        return api.getBillingHelper();
    }

    /**
     * out[0] is the result and out[1] the inventory. It waits only on the result, because the
     * inventory is null when the query fails.
     */
    Object[] query(BillingHelper helper) throws Exception {
        Object[] out = new Object[2];
        helper.queryInventoryAsync(Arrays.asList(DOTS, ADREMOVE), (result, inventory) -> {
            out[0] = result;
            out[1] = inventory;
        });
        waitFor(() -> out[0] != null);
        return out;
    }

    /**
     * Does not wait: the callback fires only once the buy screen is answered, or at once when the
     * flow cannot start.
     */
    Object[] launch(BillingHelper helper, String sku) {
        Object[] out = new Object[2];
        helper.launchPurchaseFlow(activity, sku, (result, purchase) -> {
            out[0] = result;
            out[1] = purchase;
        });
        return out;
    }

    /** Answers the last buy screen the activity started as the store would, through the SDK's result hook. */
    public static void answerBuyScreen(Activity activity, BillingApi api) {
        // The helper opened the buy screen through an IntentSender. The intent saved in its
        // pending intent is what the store service answers, paid or cancelled depending on the
        // purchases-go-through flag.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent buyIntent = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        Instrumentation.ActivityResult answer = PlayStoreBillingService.answer(buyIntent);
        // True means the API recognised the request code as its own and passed the result on.
        assertTrue(api.onActivityResult(request.requestCode, answer.getResultCode(), answer.getResultData()));
    }

    Object[] buy(BillingHelper helper, String sku) {
        Object[] out = launch(helper, sku);
        answerBuyScreen(activity, api);
        return out;
    }

    @Test
    public void withoutPlayStoreSetupFailsAndQueriesReportFailure() throws Exception {
        initialize();
        // No waitFor here: the test relies on setup failing before initialize returns, since a
        // null would fail the unboxing.
        assertFalse(setup.get());
        Object[] out = query(api.getBillingHelper());
        assertEquals(BillingHelper.BILLING_UNAVAILABLE, ((BillingResult) out[0]).response);
        assertNull(out[1]);
    }

    @Test
    public void purchaseBeforeSetupEndsReportsFailure() {
        Device.installPlayStore(app);
        initialize(); // the service connects only when the main looper runs
        AtomicReference<BillingResult> got = new AtomicReference<BillingResult>();
        api.getBillingHelper().launchPurchaseFlow(activity, DOTS, (result, purchase) -> got.set(result));
        // The looper has not run, so the service is not yet connected and the flow fails before
        // returning.
        assertFalse(got.get().isSuccess());
        assertEquals(BillingHelper.BILLING_UNAVAILABLE, got.get().response);
    }

    @Test
    public void unpaidStoreListsPricesAndOwnsNothing() throws Exception {
        Object[] out = query(setUpBilling());
        Inventory inventory = (Inventory) out[1];
        assertTrue(((BillingResult) out[0]).isSuccess());
        assertEquals("$0.99", inventory.skuDetails.get(DOTS).price);
        assertNull(inventory.getPurchase(DOTS));
    }

    @Test
    public void unpaidPurchaseIsCancelledAndOnlyOneFlowRuns() throws Exception {
        BillingHelper helper = setUpBilling();
        Object[] out = launch(helper, DOTS);
        // A second flow while one is pending throws instead of replacing it.
        assertThrows(IllegalStateException.class, () -> launch(helper, ADREMOVE));
        // A result for another request code is not claimed, and the pending flow stays open for
        // the real answer below.
        assertFalse(api.onActivityResult(BillingHelper.REQUEST_CODE + 1, Activity.RESULT_OK, null));
        answerBuyScreen(activity, api);
        assertEquals(BillingHelper.USER_CANCELLED, ((BillingResult) out[0]).response);
        assertNull(out[1]);
        // The cancelled flow left nothing owned in the store.
        assertNull(((Inventory) query(helper)[1]).getPurchase(DOTS));
    }

    @Test
    public void paidPurchaseIsOwnedUntilConsumed() throws Exception {
        BillingHelper helper = setUpBilling();
        PlayStoreBillingService.setPurchasesGoThrough(true);
        Object[] out = buy(helper, DOTS);
        assertTrue(((BillingResult) out[0]).isSuccess());
        Purchase purchase = (Purchase) out[1];
        assertEquals(DOTS, purchase.sku);
        assertNotNull(purchase.orderId);
        // The signed JSON carries the purchase token.
        assertTrue(purchase.jsonData.contains(purchase.token));
        assertNotNull(purchase.signature);
        Purchase owned = ((Inventory) query(helper)[1]).getPurchase(DOTS);
        assertEquals(purchase.orderId, owned.orderId);
    }

    @Test
    public void backToBackConsumesAllComplete() throws Exception {
        BillingHelper helper = setUpBilling();
        PlayStoreBillingService.setPurchasesGoThrough(true);
        Purchase dots = (Purchase) buy(helper, DOTS)[1];
        Purchase adremove = (Purchase) buy(helper, ADREMOVE)[1];
        BillingResult[] results = new BillingResult[2];
        // Both consumes are issued back to back without waiting, then both callbacks are awaited
        // together.
        helper.consume(dots, (purchase, result) -> results[0] = result);
        helper.consume(adremove, (purchase, result) -> results[1] = result);
        waitFor(() -> results[0] != null && results[1] != null);
        assertTrue(results[0].isSuccess() && results[1].isSuccess());
        // An empty purchase list shows that each consume reached the store.
        assertTrue(((Inventory) query(helper)[1]).purchases.isEmpty());
    }

    @Test
    public void disposeUnbindsAndDropsPendingResults() throws Exception {
        BillingHelper helper = setUpBilling();
        boolean[] told = new boolean[1];
        // The query is still in flight when the API is destroyed.
        helper.queryInventoryAsync(Arrays.asList(DOTS), (result, inventory) -> told[0] = true);
        api.onDestroy();
        // Real time lets background work finish, then idling the looper runs anything it posted;
        // the callback must still not fire.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(told[0]);
        // Destroying unbinds the one store connection made by setup.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertThrows(IllegalStateException.class, () -> launch(helper, DOTS));
    }
}
