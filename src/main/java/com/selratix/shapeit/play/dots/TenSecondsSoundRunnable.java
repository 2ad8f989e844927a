/*
 * Calls e() on clockSounds[0] only when all of these hold: the array exists, sound is enabled,
 * clockSoundIndex is not -1, and slot 0 exists and is non-null.
 */
package com.selratix.shapeit.play.dots;

final class TenSecondsSoundRunnable implements Runnable {
    final GameScene scene;

    TenSecondsSoundRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        // The length check keeps an empty array from throwing.
        if (this.scene.clockSounds != null && this.scene.app.getSoundEnabled() && this.scene.clockSoundIndex != -1 && this.scene.clockSounds.length > 0 && this.scene.clockSounds[0] != null) {
            this.scene.clockSounds[0].e();
        }
    }
}
