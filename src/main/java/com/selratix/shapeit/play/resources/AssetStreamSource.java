/*
 * Opens the input stream for a named asset, letting a file on mounted external storage override
 * the copy packaged with the app.
 */
package com.selratix.shapeit.play.resources;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamSource implements org.andengine.d.a.a.a.b {
    private final Context context;
    private final String assetPath;

    public AssetStreamSource(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    // Prefers a copy in the app's external files folder over the bundled asset
    @Override
    public final InputStream a() throws IOException {
        String packageName = this.context.getPackageName();
        String state = Environment.getExternalStorageState();
        if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
            // For an assetPath of gfx/a.png this resolves to the external storage root plus
            // Android/data/, the package name, then /files/assets/gfx/a.png.
            File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/files/assets/" + this.assetPath);
            if (file.exists()) {
                return new FileInputStream(file);
            }
        }
        // Reached when storage is not mounted or no override file exists; if the bundled asset is
        // absent as well, open throws IOException to the caller.
        return this.context.getAssets().open(this.assetPath);
    }
}
