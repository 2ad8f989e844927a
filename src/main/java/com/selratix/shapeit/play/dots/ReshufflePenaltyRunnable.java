/*
 * Takes up to 10 off timeLeft without going below zero, shows the new time and the change on the
 * hud, then restarts timeBonusTimer.
 */
package com.selratix.shapeit.play.dots;

final class ReshufflePenaltyRunnable implements Runnable {
final GameScene owner;


     ReshufflePenaltyRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          int delta;
          // With timeLeft 25, delta is -10 and 15 remains; with timeLeft 7, delta is -7 and 0
          // remains; with exactly 10, the else branch gives -10 and 0 remains.
          if (this.owner.timeLeft > 10L) {
               delta = -10;
          } else {
               delta = (int) -this.owner.timeLeft;
          }

          GameScene scene = this.owner;
          scene.timeLeft += (long) delta;
          this.owner.hud.setTitle(String.valueOf(this.owner.timeLeft));
          this.owner.hud.showTimeBonus(this.owner.board, delta);
          this.owner.unregisterTimer(this.owner.timeBonusTimer);
          this.owner.timeBonusTimer.g_();
          this.owner.registerTimer(this.owner.timeBonusTimer);
     }

}
