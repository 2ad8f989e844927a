/*
 * Keeps one texture per asset path in a lazily created single instance, creating it on first
 * request and returning that same object afterwards.
 */
package com.selratix.shapeit.play.resources;

import android.content.Context;

import java.util.HashMap;

import org.andengine.opengl.a.a_2;
import org.andengine.opengl.c.g;

public final class TextureCache {
    private static TextureCache instance;
    private HashMap textures = new HashMap();

    private TextureCache() {
    }

    public static TextureCache getInstance() {
        if (instance == null) {
            instance = new TextureCache();
        }
        return instance;
    }

    public final a_2 loadTexture(String path, org.andengine.opengl.c.e options, Context context, g su) {
        a_2 texture;
        if (this.textures.containsKey(path)) {
            texture = (a_2) this.textures.get(path);
        } else {
            // The texture is cached as soon as it is constructed, so options and su passed on
            // later calls for the same path are ignored.
            texture = new a_2(options, context.getAssets(), org.andengine.opengl.c.a.a.b.a() + path, su);
            this.textures.put(path, texture);
        }
        return texture;
    }
}
