package com.selratix.shapeit.play.dots;

final class GameScene$8 implements Runnable {
    final GameScene scene;

    GameScene$8(GameScene this$0) {
        this.scene = this$0;
    }

    @Override
    public final void run() {
        // The length check keeps index 1 in range; clockSoundIndex must not be -1.
        if (this.scene.clockSounds != null && this.scene.app.getSoundEnabled() && this.scene.clockSoundIndex != -1 && this.scene.clockSounds.length > 1 && this.scene.clockSounds[1] != null) {
            this.scene.clockSounds[1].e();
        }
    }
}
