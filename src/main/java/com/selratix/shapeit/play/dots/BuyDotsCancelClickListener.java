/*
 * Dialog click listener that dismisses the dialog whichever button was pressed, and does nothing
 * else with the dialog or its owner.
 */
package com.selratix.shapeit.play.dots;

import android.content.DialogInterface;

final class BuyDotsCancelClickListener implements DialogInterface.OnClickListener {
final NotEnoughDotsDialogRunnable owner;


     BuyDotsCancelClickListener(NotEnoughDotsDialogRunnable owner) {
          this.owner = owner;
     }


     @Override
     public final void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
     }

}
