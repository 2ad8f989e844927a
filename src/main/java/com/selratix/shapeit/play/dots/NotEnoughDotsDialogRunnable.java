/*
 * Builds and shows a cancelable AlertDialog with the dots title, an info icon and the
 * store_enough_dots message. Its buy_now button goes to BuyDotsClickListener and its cancel button
 * goes to BuyDotsCancelClickListener, and both listeners receive this runnable.
 */
package com.selratix.shapeit.play.dots;

import android.app.AlertDialog;

import com.selratix.shapeit.play.R;

final class NotEnoughDotsDialogRunnable implements Runnable {
final GameScene owner;


     NotEnoughDotsDialogRunnable(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          AlertDialog.Builder builder;
          (builder = new AlertDialog.Builder(this.owner.activity)).setMessage(R.string.store_enough_dots).setCancelable(true).setTitle(R.string.dots).setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(R.string.buy_now, new BuyDotsClickListener(this)).setNegativeButton(R.string.cancel, new BuyDotsCancelClickListener(this));
          builder.create().show();
     }

}
