/*
 * Puts the current polarity count from GameProgress into the hud's fourth row as a decimal string,
 * then refreshes the scene's stats through updateStatsHud.
 */
package com.selratix.shapeit.play.dots;

final class PolarityRowRefreshRunnable implements Runnable {
final GameScene owner;


     PolarityRowRefreshRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.hud.setFourthRowText(String.valueOf(GameProgress.getInstance(this.owner.activity).getPolarities()));
          GameScene.updateStatsHud(this.owner);
     }

}
