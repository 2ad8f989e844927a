/*
 * Supplies a bitmap of fixed dimensions, read from a file path when that decodes and otherwise
 * from a bundled asset. create measures the image first, without decoding pixels, and passes the
 * size to the private constructor; a then decodes the pixels, scaling only the asset fallback.
 */
package com.selratix.shapeit.play.resources;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.d.d_2;

public final class AssetBitmapSource extends org.andengine.opengl.c.a.b.a implements org.andengine.opengl.c.a.a.a.b {
    private final String filePath;
    private final AssetManager assets;
    private final String assetPath;

    private AssetBitmapSource(String filePath, int width, int height, AssetManager assets, String assetPath) {
        super(width, height);
        this.filePath = filePath;
        this.assets = assets;
        this.assetPath = assetPath;
    }

    @Override
    public final Bitmap a(Bitmap.Config config) {
        InputStream inputStream = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = null;
        try {
            // A failed decode or any exception leaves bitmap null, which sends control to the
            // asset branch; a bitmap decoded from the file is returned at its own size, unscaled.
            bitmap = BitmapFactory.decodeFile(this.filePath, options);
        } catch (Exception ex) {}
        if (bitmap == null) {
            // Fall back to the bundled asset, scaled to this source's size
            try {
                inputStream = this.assets.open(this.assetPath);
                Bitmap decoded = BitmapFactory.decodeStream(inputStream, null, options);
                // The final false argument turns off bilinear filtering while scaling.
                bitmap = Bitmap.createScaledBitmap(decoded, c, d, false);
                // The unscaled decode is recycled to release its memory right away, unless it is
                // already at this size and so is the bitmap handed back.
                if (bitmap != decoded) {
                    decoded.recycle();
                }
            } catch (IOException ex) {
                // Returning null tells the caller no bitmap was produced; the finally block still
                // runs, with inputStream still null when open itself threw.
                org.andengine.d.e.a.b("Failed loading Bitmap in " + getClass().getSimpleName() + ". AssetPath: " + this.assetPath, ex);
                return null;
            } finally {
                d_2.a(inputStream);
            }
        }
        return bitmap;
    }

    public static final AssetBitmapSource create(String filePath, AssetManager assets, String assetPath) {
        int width;
        int height;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only width and height are filled in and no pixels are decoded; the same options object,
        // still in bounds-only mode, is reused for the asset below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        width = options.outWidth;
        height = options.outHeight;
        if (width == 0 || height == 0) {
            InputStream inputStream = null;
            try {
                inputStream = assets.open(assetPath);
                BitmapFactory.decodeStream(inputStream, null, options);
                width = options.outWidth;
                height = options.outHeight;
            } catch (IOException ex) {
                // The failure is only logged, and the source is still built with whatever sizes
                // the file decode reported.
                org.andengine.d.e.a.b("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + assetPath, ex);
            } finally {
                d_2.a(inputStream);
            }
        }
        return new AssetBitmapSource(filePath, width, height, assets, assetPath);
    }
}
