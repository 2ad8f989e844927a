/*
 * Writes the current eraser count from the GameProgress instance into the hud's second row, as a
 * decimal string such as "3".
 */
package com.selratix.shapeit.play.dots;

final class EraserRowRefreshRunnable implements Runnable {
final GameScene owner;


     EraserRowRefreshRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.hud.setSecondRowText(String.valueOf(GameProgress.getInstance(this.owner.activity).getErasers()));
     }

}
