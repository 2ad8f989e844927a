/*
 * Applies the value from the given Dot's getColor to every sprite in the hud's highlightSprites
 * array, in index order, and passes each a new object built from 0.3F, 0.0F and 1.0F. The colour
 * is read once, before the loop, so every sprite gets the same value.
 */
package com.selratix.shapeit.play.dots;

import org.andengine.d.d.a;

final class HintBoxShowRunnable implements Runnable {
private final Dot level;
final GameScene owner;


     HintBoxShowRunnable(GameScene owner, Dot level) {
          this.owner = owner;
          this.level = level;
     }


     @Override
     public final void run() {
          LevelScene hud = this.owner.hud;
          a color = this.level.getColor();
          // A null array leaves the hud untouched, and an empty array runs the loop zero times.
          if (hud.highlightSprites != null) {
               org.andengine.c.b.a_2[] sprites = hud.highlightSprites;
               int count = sprites.length;
               int index = 0;

               // The loop ends only by returning once index reaches the array length.
               while (true) {
                    if (index >= count) {
                         return;
                    }

                    org.andengine.c.b.a_2 sprite = sprites[index];
                    sprite.a(color);
                    sprite.d(true);
                    sprite.T();
                    sprite.a(new org.andengine.c.a.a(0.3F, 0.0F, 1.0F));
                    ++index;
               }
          }
     }

}
