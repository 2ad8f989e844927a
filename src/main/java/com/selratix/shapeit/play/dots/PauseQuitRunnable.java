/*
 * Handles quitting from the pause menu. In a normal game it stops the scene's timers and sends the
 * ShapeItActivity to its main menu. When fromScoreloop is set, it runs the hud's checkLevelTimer
 * and then finishRound instead.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.ShapeItActivity;

final class PauseQuitRunnable implements Runnable {
final GameScene owner;


     PauseQuitRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          if (!this.owner.fromScoreloop) {
               this.owner.stopTimers();
               ((ShapeItActivity) this.owner.activity).toMainMenu();
          } else {
               this.owner.hud.checkLevelTimer();
               this.owner.finishRound();
          }

     }

}
