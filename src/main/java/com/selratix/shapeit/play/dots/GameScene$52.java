package com.selratix.shapeit.play.dots;

import android.app.AlertDialog;

import com.selratix.shapeit.play.R;

final class GameScene$52 implements Runnable {
final GameScene owner;


     GameScene$52(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // Builds a cancelable info dialog titled dots, with message store_enough_dots. Buying
          // starts the config check and cancel only dismisses.
          AlertDialog.Builder builder;
          (builder = new AlertDialog.Builder(this.owner.activity)).setMessage(R.string.store_enough_dots).setCancelable(true).setTitle(R.string.dots).setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(R.string.buy_now, new GameScene$52$1(this)).setNegativeButton(R.string.cancel, new GameScene$52$2(this));
          builder.create().show();
     }

}
