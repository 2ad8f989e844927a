/*
 * When its timer fires, starts the next level, then gives the hud's dialog panel an object built
 * from 0.15F, 0.5F and 0.0F with a DialogHideListener. It resumes the scene clock, and gives both
 * hud buttons objects built from 0.25F, 1.0F and 0.0F with a ButtonsHideListener. It ends by
 * posting a LevelInterstitialRunnable to the activity's UI thread.
 */
package com.selratix.shapeit.play.dots;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

final class LevelTransitionTimerCallback implements a {
final GameScene owner;



     LevelTransitionTimerCallback(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void a(b timer) {
          GameScene.startNextLevel(this.owner);
          LevelScene dialogHud = this.owner.hud;
          org.andengine.c.a.a dialogFade;
          (dialogFade = new org.andengine.c.a.a(0.15F, 0.5F, 0.0F)).a(new DialogHideListener(dialogHud));
          dialogHud.dialogPanel.a(dialogFade);
          this.owner.resumeClock();
          LevelScene buttonHud = this.owner.hud;
          buttonHud.buttonFirst.T();
          buttonHud.buttonSecond.T();
          org.andengine.c.a.a buttonFade = new org.andengine.c.a.a(0.25F, 1.0F, 0.0F);
          buttonFade.a(new ButtonsHideListener(buttonHud));
          buttonHud.buttonFirst.a(buttonFade);
          // The second button receives the result of buttonFade.a(), not the same buttonFade
          // instance the first button got.
          buttonHud.buttonSecond.a(buttonFade.a());
          this.owner.activity.runOnUiThread(new LevelInterstitialRunnable(this));
     }

}
