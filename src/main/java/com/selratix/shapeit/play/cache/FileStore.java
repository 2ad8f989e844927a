/*
 * Maps URLs to files in a per-package cache directory and writes downloaded streams into them. The
 * directory sits under external storage, and the app's internal cache directory is used when it
 * cannot be created. Each file is named by the hex MD5 of its URL, so one URL always resolves to
 * the same file. saveToCache checks the mount state, finds the target through getCacheFile and
 * copies the stream.
 */
package com.selratix.shapeit.play.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileStore {

    private static FileStore instance;

    public static FileStore getInstance() {
        if(instance == null) {
            instance = new FileStore();
        }
        return instance;
    }

    /**
     * Only the fully writable MEDIA_MOUNTED state counts, so a read-only mount returns false.
     */
    public static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getCacheDirectory(final Context context) {
        File cacheDirectory = null;
        // When getExternalStorageDirectory yields null this returns null, and getCacheFile then
        // returns null too.
        final File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if(externalStorageDirectory != null) {
            cacheDirectory = new File(externalStorageDirectory, "/Android/data/" + context.getPackageName()
                    + "/files/cache/scoreloop");
            // If the path is missing or is a plain file and mkdirs fails, context.getCacheDir() is
            // used instead.
            if((!cacheDirectory.exists() || !cacheDirectory.isDirectory()) && !cacheDirectory.mkdirs()) {
                cacheDirectory = context.getCacheDir();
            }
        }
        return cacheDirectory;
    }

    public static File getCacheFile(final Context context, final String url) {
        File cacheFile = null;
        final File cacheDirectory = getCacheDirectory(context);
        if(cacheDirectory != null) {
            final String key = md5Hash(url);
            cacheFile = new File(cacheDirectory, key);
        }
        return cacheFile;
    }

    public static File saveToCache(final Context context, final String url, final InputStream inputStream) {
        // Without a writable mount nothing is written and null is returned.
        if(!isStorageMounted()) return null;
        File outputFile = getCacheFile(context, url);
        FileOutputStream output = null;
        try {
            // Any failure here, including a null file from getCacheFile, is caught below and
            // yields null. The input stream is not closed here; the caller keeps that job.
            output = new FileOutputStream(outputFile);
            final byte data[] = new byte[1024];
            int count;
            while((count = inputStream.read(data)) != -1) {
                output.write(data, 0, count);
            }
            return outputFile;
        } catch(final Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(output != null) {
                try {
                    output.close();
                } catch(final IOException e) {
                }
            }
        }

    }

    /**
     * Turns the given string into the hex form of its MD5 hash, used as the cache file name.
     * Returns the string unchanged if MD5 is not available.
     */
    private static final String md5Hash(final String url) {
        String filename = url;
        try {
            // Create MD5 Hash
            final MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(filename.getBytes());
            final byte messageDigest[] = digest.digest();

            // Create Hex String
            final StringBuffer hexString = new StringBuffer();

            for(int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF keeps negative bytes positive, and the loop pads each byte to
                // two digits. For example, byte -1 gives ff and byte 10 gives 0a, so the name is
                // 32 hex characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while(h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            filename = hexString.toString();

        } catch(final NoSuchAlgorithmException e) {
            org.andengine.d.e.a.d("Error to make MD5 hash to url");
        }
        return filename;
    }
}
