/*
 * Runnable that hands an EndGameCloseRunnable for the hud to the game scene's b method, then
 * restarts the round on the owner.
 */
package com.selratix.shapeit.play.dots;

final class EndScreenRestartRunnable implements Runnable {
final GameScene owner;


     EndScreenRestartRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          LevelScene hud = this.owner.hud;
          hud.gameScene.b(new EndGameCloseRunnable(hud));
          this.owner.restartRound();
     }

}
