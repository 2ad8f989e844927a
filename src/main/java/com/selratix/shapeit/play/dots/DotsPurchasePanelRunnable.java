package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.R;

final class DotsPurchasePanelRunnable implements Runnable {
final BuyDotsClickListener owner;


     DotsPurchasePanelRunnable(BuyDotsClickListener owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Opens the continue screen's dots purchase panel when the app config is loaded.
          // Otherwise the store_unavailable message is shown.
          if (this.owner.owner.owner.app.getConfigLoaded()) {
               this.owner.owner.owner.hud.continueScene.showPanels();
          } else {
               this.owner.owner.owner.hud.continueScene.showError(this.owner.owner.owner.activity.getString(R.string.store_unavailable));
          }

     }

}
