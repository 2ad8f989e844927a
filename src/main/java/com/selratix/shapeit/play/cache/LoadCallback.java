/*
 * Receives a load's outcome: a local file path, which can be null, or a failure.
 */
package com.selratix.shapeit.play.cache;

public interface LoadCallback {
    void onLoaded(String path);

    void onFailed();
}
