/*
 * Callback whose two-argument a calls d(false) on the shared LevelScene's dialogPanel; the
 * one-argument a is empty.
 */
package com.selratix.shapeit.play.dots;

final class DialogHideListener
  implements org.andengine.d.h.g
{
  final LevelScene levelScene;

  DialogHideListener(LevelScene levelScene)
  {
    this.levelScene = levelScene;
  }

  public final void a(Object paramObject)
  {
  }

  public final void a(org.andengine.d.h.f paramf, Object paramObject)
  {
    this.levelScene.dialogPanel.d(false);
  }
}
