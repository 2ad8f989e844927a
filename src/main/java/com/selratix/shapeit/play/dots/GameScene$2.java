package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

final class GameScene$2 implements a {
final GameScene owner;

     GameScene$2(GameScene owner) {
          this.owner = owner;
     }


     /**
      * Timer callback that ignores its timer argument and runs onTimerExpired.
      */
     @Override
     public final void a(b timer) {
          GameScene.onTimerExpired(this.owner);
     }

}
