package com.selratix.shapeit.play.dots;

import android.content.DialogInterface;

final class GameScene$52$2 implements DialogInterface.OnClickListener {
final GameScene$52 owner;


     GameScene$52$2(GameScene$52 owner) {
          this.owner = owner;
     }


     @Override
     public final void onClick(DialogInterface dialog, int which) {
          // Negative button. It only dismisses the dialog and changes nothing else.
          dialog.dismiss();
     }

}
