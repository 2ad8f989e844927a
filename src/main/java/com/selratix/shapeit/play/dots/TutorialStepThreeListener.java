/*
 * Listens on the game scene's behalf: the two-argument callback puts the third tutorial message in
 * the HUD and lays out the board's first pattern. The one-argument callback does nothing.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.R;

final class TutorialStepThreeListener implements org.andengine.d.h.g {
final GameScene owner;



     TutorialStepThreeListener(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void a(Object item) {
     }


     @Override
     public final void a(org.andengine.d.h.f modifier, Object item) {
          this.owner.hud.setMessage(this.owner.activity.getString(R.string.tutorial_step3), false);
          this.owner.board.layoutPatternOne();
     }

}
