/*
 * Calls e() on clockSounds[2] only when all of these hold: the array exists, sound is enabled,
 * clockSoundIndex is not -1, and slot 2 exists and is non-null.
 */
package com.selratix.shapeit.play.dots;

final class ThreeSecondsSoundRunnable implements Runnable {
    final GameScene scene;

    ThreeSecondsSoundRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        // The length check keeps an array shorter than three from throwing.
        if (this.scene.clockSounds != null && this.scene.app.getSoundEnabled() && this.scene.clockSoundIndex != -1 && this.scene.clockSounds.length > 2 && this.scene.clockSounds[2] != null) {
            this.scene.clockSounds[2].e();
        }
    }
}
