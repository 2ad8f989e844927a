package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.R;

final class GameScene$52$1$1 implements Runnable {
final GameScene$52$1 owner;


     GameScene$52$1$1(GameScene$52$1 owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Opens the continue screen's dots purchase panel when the app config is loaded.
          // Otherwise the store_unavailable message is shown.
          if (this.owner.owner.owner.app.getConfigLoaded()) {
               this.owner.owner.owner.hud.gameBoard.showPanels();
          } else {
               this.owner.owner.owner.hud.gameBoard.showError(this.owner.owner.owner.activity.getString(R.string.store_unavailable));
          }

     }

}
