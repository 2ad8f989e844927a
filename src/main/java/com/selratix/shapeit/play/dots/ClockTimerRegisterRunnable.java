package com.selratix.shapeit.play.dots;

final class ClockTimerRegisterRunnable implements Runnable {
final GameScene owner;


     ClockTimerRegisterRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Registers clockTimer without unregistering it first, unlike the blink and pulse tasks.
          this.owner.registerTimer(this.owner.clockTimer);
     }

}
