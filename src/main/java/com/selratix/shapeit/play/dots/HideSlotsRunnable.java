/*
 * Runnable that makes the swapped calls of ShowSlotsRunnable on the shared LevelScene. It calls
 * the no-argument themesSprite.a() and d(false) on both toggles and both slots. Then it passes
 * slotOne, slotTwo and toggleTwo to gameScene.b. Last it passes the panel buttons, the arcade
 * button in arcade mode and the five rows to gameScene.a.
 */
package com.selratix.shapeit.play.dots;

import org.andengine.c.c.d;

final class HideSlotsRunnable
  implements Runnable
{
  final LevelScene levelScene;

  HideSlotsRunnable(LevelScene levelScene)
  {
    this.levelScene = levelScene;
  }

  public final void run()
  {
    this.levelScene.themesSprite.a();
    this.levelScene.toggleOne.d(false);
    this.levelScene.toggleTwo.d(false);
    this.levelScene.slotOne.d(false);
    this.levelScene.slotTwo.d(false);
    this.levelScene.gameScene.b((d)this.levelScene.slotOne);
    this.levelScene.gameScene.b((d)this.levelScene.slotTwo);
    this.levelScene.gameScene.b((d)this.levelScene.toggleTwo);
    this.levelScene.gameScene.a((d)this.levelScene.leftPanelButton);
    this.levelScene.gameScene.a((d)this.levelScene.rightPanelButton);
    // The arcade button is handled only when gameMode equals "arcade" ignoring case, the same
    // check ShowSlotsRunnable makes.
    if (this.levelScene.gameMode.equalsIgnoreCase("arcade"))
        this.levelScene.gameScene.a((d)this.levelScene.arcadeButton);
    this.levelScene.gameScene.a((d)this.levelScene.rowFirst);
    this.levelScene.gameScene.a((d)this.levelScene.rowSecond);
    this.levelScene.gameScene.a((d)this.levelScene.rowThird);
    this.levelScene.gameScene.a((d)this.levelScene.rowFourth);
    this.levelScene.gameScene.a((d)this.levelScene.rowFifth);
  }
}
