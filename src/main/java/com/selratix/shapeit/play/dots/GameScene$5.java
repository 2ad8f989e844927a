package com.selratix.shapeit.play.dots;

final class GameScene$5 implements Runnable {
final GameScene owner;


     GameScene$5(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Registers scoreTimer without unregistering it first, unlike the blink and pulse tasks.
          this.owner.registerTimer(this.owner.scoreTimer);
     }

}
