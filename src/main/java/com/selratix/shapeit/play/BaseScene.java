/*
 * Abstract scene base that obliges every subclass to implement disposeScene.
 */
package com.selratix.shapeit.play;

abstract public class BaseScene extends org.andengine.c.c.e {
    abstract public void disposeScene();
}
