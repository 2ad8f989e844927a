/*
 * Forwards the purchase-completion result to the caller unchanged, and skips the call when no
 * caller callback was given, as for purchases consumed during the inventory check.
 */
package android.sdk.gamehoop.api;

import android.sdk.gamehoop.ResultCallback;
import android.sdk.gamehoop.error.ApiException;

final class ConsumeResultCallback implements ResultCallback {
    private final ResultCallback callback;

    ConsumeResultCallback(ConsumeFinishedListener cb, ResultCallback callback) {
        this.consumeFinishedListener = cb;
        this.callback = callback;
    }

    final ConsumeFinishedListener consumeFinishedListener;

    @Override
    public final void success(Object value) {
        if (null != callback) {
            // On success the value is the true passed on by PurchaseCompleteCallback.
            callback.success(value);
        }
    }

    @Override
    public final void error(ApiException error) {
        if (null != callback) {
            callback.error(error);
        }
    }
}
