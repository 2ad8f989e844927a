/*
 * In its two-argument callback it shows the tutorial_step4 message with the flag false, then calls
 * layoutPatternTwo on the board; the one-argument callback is empty.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.R;

final class TutorialStepFourListener implements org.andengine.d.h.g {
final GameScene owner;



     TutorialStepFourListener(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void a(Object item) {
     }


     @Override
     public final void a(org.andengine.d.h.f modifier, Object item) {
          this.owner.hud.setMessage(this.owner.activity.getString(R.string.tutorial_step4), false);
          this.owner.board.layoutPatternTwo();
     }

}
