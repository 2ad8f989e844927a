package com.selratix.shapeit.play.dots;

final class GameScene$48 implements Runnable {
final GameScene owner;


     GameScene$48(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Calls checkLevelTimer on the hud before restarting the round.
          this.owner.hud.checkLevelTimer();
          this.owner.restartRound();
     }

}
