/*
 * Player profile holding identity, avatar URL, image bytes waiting for upload, balance and
 * standing. The loaded flag is fixed at construction, true for the session user and false for
 * score owners.
 */
package com.scoreloop.client.android.model;

/**
 * The pending fields hold unsaved edits that ProfileController.saveUser sends and then clears.
 */
public final class User extends Identifiable {
    public String avatarUrl;
    public byte[] image;
    public String displayName;
    public String email;
    public String pendingDisplayName;
    public String pendingEmail;
    public Amount balance;
    public Standing standing;

    private boolean loaded;

    public User(final boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * A null source clears the image; otherwise the array returned by getBytes is stored.
     */
    public final void setImage(final ImageSource imgSrc) {
        if (imgSrc != null) {
            image = imgSrc.getBytes();
        } else {
            image = null;
        }
    }
}
