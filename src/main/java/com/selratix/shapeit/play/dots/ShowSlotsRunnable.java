/*
 * Runnable that passes themesSprite one 750 delay per selected theme and calls d(true) on both
 * toggles and both slots of the shared LevelScene. It then sends slotOne, slotTwo and toggleTwo to
 * gameScene.a. The panel buttons, the arcade button in arcade mode and the five rows go to
 * gameScene.b. HideSlotsRunnable makes the swapped calls.
 */
package com.selratix.shapeit.play.dots;

import org.andengine.c.c.d;

final class ShowSlotsRunnable
  implements Runnable
{
  final LevelScene levelScene;

  ShowSlotsRunnable(LevelScene levelScene)
  {
    this.levelScene = levelScene;
  }

  public final void run()
  {
    // Every selected theme frame is shown for 750 ms.
    int[] arrayOfInt = GameProgress.getInstance(this.levelScene.activity).getSelectedThemes();
    // One delay per selected theme, so both arrays handed to themesSprite.a have equal length; an
    // empty selection yields two empty arrays.
    long[] arrayOfLong = new long[arrayOfInt.length];
    for (int j = 0; j < arrayOfLong.length; j++)
      arrayOfLong[j] = 750L;
    this.levelScene.themesSprite.a(arrayOfLong, arrayOfInt);
    this.levelScene.toggleOne.d(true);
    this.levelScene.toggleTwo.d(true);
    this.levelScene.slotOne.d(true);
    this.levelScene.slotTwo.d(true);
    this.levelScene.gameScene.a((d)this.levelScene.slotOne);
    this.levelScene.gameScene.a((d)this.levelScene.slotTwo);
    this.levelScene.gameScene.a((d)this.levelScene.toggleTwo);
    this.levelScene.gameScene.b((d)this.levelScene.leftPanelButton);
    this.levelScene.gameScene.b((d)this.levelScene.rightPanelButton);
    if (this.levelScene.gameMode.equalsIgnoreCase("arcade"))
        this.levelScene.gameScene.b((d)this.levelScene.arcadeButton);
    this.levelScene.gameScene.b((d)this.levelScene.rowFirst);
    this.levelScene.gameScene.b((d)this.levelScene.rowSecond);
    this.levelScene.gameScene.b((d)this.levelScene.rowThird);
    this.levelScene.gameScene.b((d)this.levelScene.rowFourth);
    this.levelScene.gameScene.b((d)this.levelScene.rowFifth);
  }
}
