/*
 * Stand-in for the Google Play Store's in-app billing service (the service a device's Play Store
 * app offers under "com.android.vending.billing.InAppBillingService.BIND"). It answers unpaid:
 * billing v3 "inapp" is supported, SKU details come from prices.properties beside this file (SKUs
 * not listed there are unknown to the store), nothing is owned and every buy screen ends as a user
 * cancel. Only a test's own call setPurchasesGoThrough(true) makes buys go through; then each
 * purchase is recorded (order id, token, JSON, signature), reported owned and removed by a consume.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class PlayStoreBillingService extends Service {
    /** Play's response codes used here. */
    static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4,
            ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    private static final Properties PRICES = new Properties();
    private static volatile boolean purchasesGoThrough;

    static {
        try (InputStream in = PlayStoreBillingService.class.getResourceAsStream("prices.properties")) {
            PRICES.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Owned purchases by purchase token: {sku, json, signature}. */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
    private int buyRequests;

    /** A test's own switch: true makes every buy screen end in a purchase. */
    public static void setPurchasesGoThrough(boolean goThrough) {
        purchasesGoThrough = goThrough;
    }

    /**
     * What the buy screen started from a BUY_INTENT answers (the buy intent is the Intent inside
     * that PendingIntent): RESULT_OK with the purchase when it went through, else RESULT_CANCELED
     * with RESPONSE_CODE 1.
     */
    public static Instrumentation.ActivityResult answer(Intent buyIntent) {
        String json = buyIntent.getStringExtra("INAPP_PURCHASE_DATA");
        Intent data = new Intent().putExtra("RESPONSE_CODE", json == null ? USER_CANCELED : OK);
        if (json == null) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
        }
        data.putExtra("INAPP_PURCHASE_DATA", json)
                .putExtra("INAPP_DATA_SIGNATURE", buyIntent.getStringExtra("INAPP_DATA_SIGNATURE"));
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<String>();
            try {
                for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                    if (PRICES.containsKey(sku)) {
                        details.add(new JSONObject().put("productId", sku).put("price", PRICES.getProperty(sku)).toString());
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Bundle bundle = response(OK);
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }

        @Override
        public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                                String developerPayload) {
            if (!PRICES.containsKey(sku)) {
                return response(ITEM_UNAVAILABLE);
            }
            for (String[] purchase : owned.values()) {
                if (purchase[0].equals(sku)) {
                    return response(ITEM_ALREADY_OWNED);
                }
            }
            buyRequests++;
            Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                    .putExtra("sku", sku);
            if (purchasesGoThrough) {
                String token = UUID.randomUUID().toString();
                String json;
                try {
                    json = new JSONObject().put("orderId", String.format("GPA.%04d-%s", buyRequests, token.substring(0, 8)))
                            .put("productId", sku).put("purchaseToken", token).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                String signature = sign(json);
                owned.put(token, new String[] {sku, json, signature});
                buy.putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", signature);
            }
            Bundle bundle = response(OK);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(PlayStoreBillingService.this, buyRequests, buy,
                                                                         PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        @Override
        public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                                String continuationToken) {
            ArrayList<String> skus = new ArrayList<String>();
            ArrayList<String> data = new ArrayList<String>();
            ArrayList<String> signatures = new ArrayList<String>();
            for (String[] purchase : owned.values()) {
                skus.add(purchase[0]);
                data.add(purchase[1]);
                signatures.add(purchase[2]);
            }
            Bundle bundle = response(OK);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override
        public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return owned.remove(purchaseToken) == null ? ITEM_NOT_OWNED : OK;
        }
    };

    /** The store's signature of the purchase JSON: Base64 of its SHA-256 digest. */
    private static String sign(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
