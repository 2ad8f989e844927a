/*
 * Holds one icon sprite inside a fillWidth by fillHeight box with a modifier built from 0 and 360,
 * and can later add a second sprite through playFlash. fillWidth is package-visible because
 * OptionRow places its title from it.
 */
package com.selratix.shapeit.play.endgame;

import org.andengine.c.a_2;

public final class SpinningIcon extends a_2
{
    private org.andengine.c.e.e iconSprite;
    private org.andengine.c.e.e flashSprite;
    float fillWidth;
    private float fillHeight;
    private org.andengine.opengl.d.e vertexManager;

    // ===========================================================
    // Constructors
    // ===========================================================

    public SpinningIcon(float pX, float pY, float width, float height, org.andengine.opengl.c.c.b iconTexture,
            org.andengine.opengl.d.e vbo)
    {
        super(pX, pY);

        this.fillWidth = width;
        this.fillHeight = height;
        this.vertexManager = vbo;

        // The sprite is centred only when texture.b() and texture.c() fit within width and height;
        // otherwise it is placed at 0,0.
        if ((iconTexture.b() <= width) &&
            (iconTexture.c() <= height))
        {
            this.iconSprite = new org.andengine.c.e.e((width - iconTexture.b()) / 2, (height - iconTexture.c()) / 2,
                    iconTexture, this.vertexManager);
        }
        else
        {
            this.iconSprite = new org.andengine.c.e.e(0, 0, iconTexture,
                    this.vertexManager);
        }

        this.iconSprite.a(new org.andengine.c.a.f(new org.andengine.c.a.i(0, 360)));
        this.c(this.iconSprite);
    }

    /**
     * Each call builds a new flashSprite at fillWidth, fillHeight and replaces the field. It calls
     * T() and Q() on the icon sprite before adding the new sprite.
     */
    public final void playFlash(org.andengine.opengl.c.c.b spritesheet)
    {
        this.flashSprite = new org.andengine.c.e.e(this.fillWidth, this.fillHeight,
                spritesheet, this.vertexManager, (byte) 0);

        this.iconSprite.T();
        this.iconSprite.Q();

        this.c(this.flashSprite);
    }
}
