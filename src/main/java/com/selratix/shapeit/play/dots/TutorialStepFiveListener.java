/*
 * In its two-argument callback it calls board.d(false) and shows the tutorial_step5 message with
 * the flag true. It then places sceneLayer below the message text and passes it an object built
 * from 0.15F, 0.0F and 1.0F; the one-argument callback does nothing.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.R;

import org.andengine.c.a.a;

final class TutorialStepFiveListener implements org.andengine.d.h.g {
final GameScene owner;



     TutorialStepFiveListener(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void a(Object item) {
     }


     @Override
     public final void a(org.andengine.d.h.f modifier, Object item) {
          this.owner.board.d(false);
          this.owner.hud.setMessage(this.owner.activity.getString(R.string.tutorial_step5), true);
          LevelScene hud = this.owner.hud;
          // x is (screenWidth - n()) / 2, so 480 and 200 give 140; y adds messageText's I() and
          // o() to half of sceneLayer's o().
          hud.sceneLayer.c((GameTables.screenWidth - hud.sceneLayer.n()) / 2.0F, hud.messageText.I() + hud.messageText.o() + hud.sceneLayer.o() / 2.0F);
          hud.sceneLayer.g(0.0F);
          hud.sceneLayer.d(true);
          hud.sceneLayer.a(new a(0.15F, 0.0F, 1.0F));
     }

}
