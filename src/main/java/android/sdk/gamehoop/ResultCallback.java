/*
 * Two-path callback used across the SDK: one success value or one ApiException.
 */
package android.sdk.gamehoop;

import android.sdk.gamehoop.error.ApiException;

public interface ResultCallback<T> {
    void success(T data);

    void error(ApiException e);
}
