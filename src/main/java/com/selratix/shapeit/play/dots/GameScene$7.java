package com.selratix.shapeit.play.dots;

final class GameScene$7 implements Runnable {
    final GameScene scene;

    GameScene$7(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        // The length check keeps index 2 in range; clockSoundIndex must not be -1.
        if (this.scene.clockSounds != null && this.scene.app.getSoundEnabled() && this.scene.clockSoundIndex != -1 && this.scene.clockSounds.length > 2 && this.scene.clockSounds[2] != null) {
            this.scene.clockSounds[2].e();
        }
    }
}
