package com.selratix.shapeit.play.dots;

import android.content.DialogInterface;

final class GameScene$52$1 implements DialogInterface.OnClickListener {
final GameScene$52 owner;


     GameScene$52$1(GameScene$52 owner) {
          this.owner = owner;
     }


     @Override
     public final void onClick(DialogInterface dialog, int which) {
          // Dismisses the dialog, then hands the config check to runOnGameThread.
          dialog.dismiss();
          this.owner.owner.runOnGameThread(new GameScene$52$1$1(this));
     }

}
