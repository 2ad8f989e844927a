/*
 * Reports the completeCoinPackPurchase cloud result: true on success, or the converted Parse error
 * on failure, with nothing sent when the callback is null.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class PurchaseCompleteCallback implements FunctionCallback<Object> {
    private final ResultCallback callback;

    PurchaseCompleteCallback(BillingApi api, ResultCallback callback) {
        this.callback = callback;
        this.billingApi = api;
    }

    final BillingApi billingApi;

    @Override
    public final void done(Object result, ParseException error) {
        if (null == error) {
            if (null != callback) {
                // The function's own return value is dropped, so callers only learn that
                // completion succeeded.
                callback.success(true);
            }
        } else if (null != callback) {
            callback.error(ApiException.fromParseException(error));
        }
    }
}
