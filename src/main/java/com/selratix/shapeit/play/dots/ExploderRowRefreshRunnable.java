/*
 * Shows the current exploder count from GameProgress in the hud's third row as a decimal string.
 */
package com.selratix.shapeit.play.dots;

final class ExploderRowRefreshRunnable implements Runnable {
final GameScene owner;


     ExploderRowRefreshRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          this.owner.hud.setThirdRowText(String.valueOf(GameProgress.getInstance(this.owner.activity).getExploders()));
          // The row text is set first; the board update then runs with both flags true.
          GameScene.updateBoardState(this.owner, true, true);
     }

}
