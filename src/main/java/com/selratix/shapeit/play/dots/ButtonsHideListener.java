/*
 * Callback whose two-argument a calls d(false) on the shared LevelScene's buttonFirst and
 * buttonSecond; the one-argument a does nothing.
 */
package com.selratix.shapeit.play.dots;

final class ButtonsHideListener implements org.andengine.d.h.g
{
  final LevelScene levelScene;

  ButtonsHideListener(LevelScene levelScene)
  {
    this.levelScene = levelScene;
  }

  public final void a(Object paramObject)
  {
  }

  public final void a(org.andengine.d.h.f paramf, Object paramObject)
  {
    this.levelScene.buttonFirst.d(false);
    this.levelScene.buttonSecond.d(false);
  }
}
