/*
 * Positive choice of the not-enough-dots dialog. It reaches the game scene through owner links,
 * from listener to dialog runnable to scene.
 */
package com.selratix.shapeit.play.dots;

import android.content.DialogInterface;

final class BuyDotsClickListener implements DialogInterface.OnClickListener {
final NotEnoughDotsDialogRunnable owner;


     BuyDotsClickListener(NotEnoughDotsDialogRunnable owner) {
          this.owner = owner;
     }


     @Override
     public final void onClick(DialogInterface dialog, int which) {
          // Dismisses the dialog, then hands the config check to runOnGameThread.
          dialog.dismiss();
          // The panel runnable keeps this listener so it can follow the same chain to the scene.
          this.owner.owner.runOnGameThread(new DotsPurchasePanelRunnable(this));
     }

}
