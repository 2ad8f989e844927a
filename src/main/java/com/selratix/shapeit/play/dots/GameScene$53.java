package com.selratix.shapeit.play.dots;

/**
 * Keeps a reference to the owning scene and adds no methods.
 */
final class GameScene$53 implements com.vungle.publisher.d_2 {
final GameScene owner;


     GameScene$53(GameScene owner) {
          this.owner = owner;
     }

}
