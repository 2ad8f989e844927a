package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameConstants;

import org.andengine.c.c.d;
import org.andengine.d.h.a.c;

final class GameScene$11 implements Runnable {
final GameScene owner;


     GameScene$11(GameScene owner) {
          this.owner = owner;
     }


     @Override
     public final void run() {
          // The unlock flag is set before any of the HUD work below runs.
          this.owner.bonusBarUnlocked = true;

          LevelScene hud = this.owner.hud;
          int level = ((Integer) this.owner.levelCounter.a()).intValue();
          int timeExtenderTextureId = this.owner.timeExtenderTextureId;
          boolean videoAvailable;
          // Video counts as available only when videoAds.h() is true and eraserTextureId is zero
          // or negative.
          if (this.owner.videoAds.h() && this.owner.eraserTextureId <= 0) {
               videoAvailable = true;
          } else {
               videoAvailable = false;
          }

          hud.iconBar.a(level, timeExtenderTextureId, videoAvailable);
          hud.iconBar.T();
          // The target x is (CAMERA_WIDTH - tileGrid.b()) / 2, taken from tileGrid and not from
          // iconBar. For example, a width of 480 with b() at 400 gives 40.
          hud.iconBar.a(new org.andengine.c.a.g(0.2F, GameConstants.CAMERA_WIDTH, (GameConstants.CAMERA_WIDTH - hud.tileGrid.b()) / 2.0F, c.a()));
          hud.menuPanel.d(true);
          hud.iconBar.a((org.andengine.c.c.e) hud.gameScene);
          hud.gameScene.c(hud.menuPanel);
          hud.gameScene.c(hud.iconBar);
          hud.gameScene.b((d) hud.slotOne);
          hud.gameScene.b((d) hud.slotTwo);
     }

}
