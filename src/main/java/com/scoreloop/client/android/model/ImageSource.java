/*
 * Supplies raw image bytes, which User.setImage stores as the user's image.
 */
package com.scoreloop.client.android.model;

public interface ImageSource {
    byte[] getBytes();
}
