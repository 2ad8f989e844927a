package com.selratix.shapeit.play.dots;

final class GameScene$31 implements Runnable {
final GameScene owner;


     GameScene$31(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Runnable that resumes the round through GameScene.resumeRound.
          GameScene.resumeRound(this.owner);
     }

}
