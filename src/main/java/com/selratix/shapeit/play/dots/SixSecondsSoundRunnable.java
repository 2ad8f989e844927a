/*
 * Calls e() on clockSounds[1] only when all of these hold: the array exists, sound is enabled,
 * clockSoundIndex is not -1, and slot 1 exists and is non-null.
 */
package com.selratix.shapeit.play.dots;

final class SixSecondsSoundRunnable implements Runnable {
    final GameScene scene;

    SixSecondsSoundRunnable(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        // The length check keeps an array shorter than two from throwing.
        if (this.scene.clockSounds != null && this.scene.app.getSoundEnabled() && this.scene.clockSoundIndex != -1 && this.scene.clockSounds.length > 1 && this.scene.clockSounds[1] != null) {
            this.scene.clockSounds[1].e();
        }
    }
}
