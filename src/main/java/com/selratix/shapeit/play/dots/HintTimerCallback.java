package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

final class HintTimerCallback implements a {
final GameScene owner;

     HintTimerCallback(GameScene owner) {
          this.owner = owner;
     }


     /**
      * Timer callback that ignores its timer argument and runs showHint.
      */
     @Override
     public final void a(b timer) {
          GameScene.showHint(this.owner);
     }

}
