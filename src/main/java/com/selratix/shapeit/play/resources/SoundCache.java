/*
 * Caches sound effects and music tracks by path in two maps behind one lazily created instance, so
 * each file is loaded once and later calls return the same object.
 */
package com.selratix.shapeit.play.resources;

import android.content.Context;

import java.util.HashMap;

import org.andengine.a.c.a_2;

public final class SoundCache {
    private static SoundCache instance;
    private HashMap sounds = new HashMap();
    private HashMap music = new HashMap();

    private SoundCache() {
    }

    public static SoundCache getInstance() {
        if (instance == null) {
            instance = new SoundCache();
            // Runs only when the instance is first created, passing "sfx/" to both a.c.b and a.b.b
            // before any load goes through them.
            org.andengine.a.c.b.a("sfx/");
            org.andengine.a.b.b.a("sfx/");
        }
        return instance;
    }

    public final a_2 loadSound(String path, org.andengine.a.c.c factory, Context context) {
        a_2 sound;
        if (this.sounds.containsKey(path)) {
            sound = (a_2) this.sounds.get(path);
        } else {
            try {
                sound = org.andengine.a.c.b.a(factory, context, path);
                this.sounds.put(path, sound);
            } catch (Exception ex) {
                // A failed load returns null and leaves the map untouched, so the next call with
                // the same path tries again; loadMusic behaves the same way.
                sound = null;
            }
        }
        return sound;
    }

    public final org.andengine.a.b.a_2 loadMusic(String path, org.andengine.a.b.c factory, Context context) {
        org.andengine.a.b.a_2 m;
        if (this.music.containsKey(path)) {
            m = (org.andengine.a.b.a_2) this.music.get(path);
        } else {
            try {
                m = org.andengine.a.b.b.a(factory, context, path);
                this.music.put(path, m);
            } catch (Exception ex) {
                m = null;
            }
        }
        return m;
    }
}
