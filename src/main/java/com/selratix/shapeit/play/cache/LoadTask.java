/*
 * Runs RemoteFileLoader.loadCached for one URL on a background thread and reports the result to a
 * LoadCallback on the UI thread. The context is held weakly, so loadCached may receive null if the
 * context has been collected.
 */
package com.selratix.shapeit.play.cache;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

final class LoadTask extends AsyncTask<String, Void, LoadResult> {
	
    private final WeakReference<Context> contextRef;
    private final LoadCallback callback;
    private String url;

    public LoadTask(final Context context, final LoadCallback callback) {
        super();
        this.contextRef = new WeakReference<Context>(context);
        this.callback = callback;
    }

    @Override
    protected LoadResult doInBackground(final String... params) {
    	url = params[0];
    	return RemoteFileLoader.loadCached(contextRef.get(), url);
    }

    @Override
    protected void onPostExecute(final LoadResult loadResult) {
        // A null result, or cancellation of a load that was otherwise OK, reaches onLoaded with a
        // null path. Only NOT_FOUND and ERROR call onFailed.
        final String path = isCancelled() || loadResult == null ? null : loadResult.path;
        if(callback != null) {
            if(loadResult != null && (loadResult.status == LoadStatus.NOT_FOUND || loadResult.status == LoadStatus.ERROR)) {
                callback.onFailed();
            } else {
                callback.onLoaded(path);
            }
        }
    }
}
