/*
 * Resolves a URL to a local file, first from the cache and otherwise by an HTTP GET saved through
 * FileStore. load answers a cache hit at once on the calling thread; otherwise it starts a
 * LoadTask, which calls loadCached in the background. loadCached downloads only when no readable
 * cache file exists.
 */
package com.selratix.shapeit.play.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class RemoteFileLoader {
    private static RemoteFileLoader instance = null;
    
    /**
     * A null url returns at once without calling the callback.
     */
    public static void load(final Context context, final String url, final LoadCallback callback) {
        if(url != null) {
            if(instance == null) {
                instance = new RemoteFileLoader();
            }
            final File cacheFile = FileStore.getInstance().getCacheFile(context, url);
            // An empty cache file is not a hit here. The task then meets it in loadCached, which
            // reports NOT_FOUND without downloading.
            boolean found = cacheFile != null && cacheFile.exists() && cacheFile.canRead() && cacheFile.length() != 0;
            if(!found) {
                new LoadTask(context, callback).execute(url);
            } else {
                if(callback != null) {
                    callback.onLoaded(FileStore.getInstance().getCacheFile(context, url).getAbsolutePath());
                }
            }
        }
    }

    /**
     * Uses a fresh client per call and shuts its connection manager down on every exit path.
     */
    private static LoadResult download(final Context context, final String url) {
        final HttpClient httpClient = new DefaultHttpClient();
        final HttpGet httpGet = new HttpGet(url);
        try {
            final HttpResponse response = httpClient.execute(httpGet);
            final int statusCode = response.getStatusLine().getStatusCode();
            // A 404 maps to NOT_FOUND and every other non-200 status maps to ERROR.
            if(statusCode == HttpStatus.SC_NOT_FOUND) {
                return LoadResult.notFound();
            } else if(statusCode != HttpStatus.SC_OK) {
                return LoadResult.error();
            }
            final HttpEntity entity = response.getEntity();
            if(entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    final File cacheFile = FileStore.getInstance().saveToCache(context, url, inputStream);
                    // saveToCache returns null when storage is not writably mounted or the copy
                    // fails. A read-only mount therefore ends here as ERROR.
                    if(cacheFile == null) return LoadResult.error();
                    return new LoadResult(cacheFile.getAbsolutePath());
                } finally {
                    if(inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch(final IOException e) {
            // Each exception aborts the request and falls through to the final ERROR return. A 200
            // response with no entity ends there too.
            httpGet.abort();
        } catch(final IllegalStateException e) {
            httpGet.abort();
        } catch(Exception e) {
            httpGet.abort();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return LoadResult.error();
    }

    static LoadResult loadCached(final Context context, final String url) {
        LoadResult loadResult = null;
        final boolean mounted = FileStore.getInstance().isStorageMounted() || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        if(mounted) {
            final File cacheFile = FileStore.getInstance().getCacheFile(context, url);
            if(cacheFile != null && cacheFile.exists() && cacheFile.canRead()) {
                // A readable zero-length file counts as NOT_FOUND and prevents a download.
                if(cacheFile.length() == 0) {
                    loadResult = LoadResult.notFound();
                } else {
                    loadResult = new LoadResult(cacheFile.getAbsolutePath());
                }
            }
        }
        if(loadResult == null) {
            loadResult = download(context, url);
        }
        return loadResult;
    }

}
