/*
 * Loads textures from assets once per key and hands back the cached object on every later call,
 * through a lazily created single instance. Plain and asset-backed textures share bitmapAtlases,
 * so their keys share one namespace, while tiled regions live in tiledAtlases; a cached hit
 * ignores the options, format and su passed on that call.
 */
package com.selratix.shapeit.play.resources;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.opengl.c.a.a.a_2;
import org.andengine.opengl.c.c.f;
import org.andengine.opengl.c.g;

public final class BitmapAtlasCache {
    private static BitmapAtlasCache instance;
    private HashMap bitmapAtlases = new HashMap();
    private HashMap tiledAtlases = new HashMap();

    private BitmapAtlasCache() {
    }

    public static BitmapAtlasCache getInstance() {
        if (instance == null) {
            instance = new BitmapAtlasCache();
        }
        return instance;
    }

    /**
     * Checks only bitmapAtlases, so a path that was loaded only as a tiled region reports false.
     */
    public final boolean isLoaded(String path) {
        return this.bitmapAtlases.containsKey(path);
    }

    public final org.andengine.opengl.c.c.b loadBitmapTexture(String path, org.andengine.opengl.c.e options, Context context) throws IOException {
        return loadBitmapTextureWithFormat(path, options, context, org.andengine.opengl.c.b.b.RGBA_8888, g.b);
    }

    public final org.andengine.opengl.c.c.b loadBitmapTextureWithFormat(String path, org.andengine.opengl.c.e options, Context context, org.andengine.opengl.c.b.b format, g su) throws IOException {
        org.andengine.opengl.c.c.b texture;
        if (this.bitmapAtlases.containsKey(path)) {
            texture = (org.andengine.opengl.c.c.b) this.bitmapAtlases.get(path);
        } else {
            // The string from org.andengine.opengl.c.a.a.b.a() is prepended to path, and the
            // stream comes from AssetStreamSource, so an external-storage copy takes precedence
            // over the bundled asset.
            org.andengine.opengl.c.b.a atlas = new org.andengine.opengl.c.b.a(options, new AssetStreamSource(context, org.andengine.opengl.c.a.a.b.a() + path), format, su);
            // f is called on the new atlas before the texture is built from it and cached.
            atlas.f();
            texture = org.andengine.opengl.c.c.e.a(atlas);
            this.bitmapAtlases.put(path, texture);
        }
        return texture;
    }

    public final f loadTiledTexture(String path, org.andengine.opengl.c.e options, Context context) throws IOException {
        // Defaults to a grid of 1 column by 6 rows, with RGBA_8888 and g.b.
        return loadTiledTextureRegion(path, 1, 6, options, context, org.andengine.opengl.c.b.b.RGBA_8888, g.b);
    }

    public final f loadTiledTextureRegion(String path, int columns, int rows, org.andengine.opengl.c.e options, Context context, org.andengine.opengl.c.b.b format, g su) throws IOException {
        f texture;
        if (this.tiledAtlases.containsKey(path)) {
            texture = (f) this.tiledAtlases.get(path);
        } else {
            org.andengine.opengl.c.b.a atlas = new org.andengine.opengl.c.b.a(options, new AssetStreamSource(context, org.andengine.opengl.c.a.a.b.a() + path), format, su);
            atlas.f();
            texture = f.a(atlas, atlas.a(), atlas.b(), columns, rows);
            this.tiledAtlases.put(path, texture);
        }
        return texture;
    }

    /**
     * Caching here is by the caller's key rather than by path, and a key equal to a path already
     * loaded through loadBitmapTexture returns that entry instead. No IOException is declared;
     * read failures inside AssetBitmapSource.create are logged there.
     */
    public final org.andengine.opengl.c.c.b loadAssetTexture(String key, String filePath, org.andengine.opengl.c.e options, Context context, String assetPath) {
        org.andengine.opengl.c.c.b texture;
        if (this.bitmapAtlases.containsKey(key)) {
            texture = (org.andengine.opengl.c.c.b) this.bitmapAtlases.get(key);
        } else {
            AssetBitmapSource source = AssetBitmapSource.create(filePath, context.getAssets(), org.andengine.opengl.c.a.a.b.a() + assetPath);
            a_2 atlas = new a_2(options, source.e(), source.f());
            atlas.f();
            texture = org.andengine.opengl.c.c.e.a(atlas, source);
            this.bitmapAtlases.put(key, texture);
        }
        return texture;
    }
}
