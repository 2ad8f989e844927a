/*
 * A menu row with a coloured square at its left end, an icon inside the square and a text label to
 * its right. On a touch it flashes both the body and the square. When made inactive it dims the
 * icon and label on top of the base class dimming of the shadow.
 */
package com.selratix.shapeit.play.endgame;

import com.selratix.shapeit.play.resources.BitmapAtlasCache;

import org.andengine.b.a_2;
import org.andengine.c.f.b_2;

public final class IconToggleButton extends MenuButton
{
    // ===========================================================
    // Fields
    // ===========================================================

    private org.andengine.c.e.e icon;
    private b_2 label;
    private org.andengine.c.b.b colorRect;
    private int toggleColor;

    // ===========================================================
    // Constructors
    // ===========================================================

    public IconToggleButton(float pX, float pY, float pWidth, float pHeight, int fillColor, int toggleColor, int pColor,
            org.andengine.opengl.c.c.b texture, String labelText, org.andengine.opengl.a.i labelFont, int pFlags,
            a_2 resources)
    {
        super(pX, pY, pWidth, pHeight, fillColor, pColor, 0, pFlags, resources);

        this.toggleColor = toggleColor;

        // The square is height by height. The label therefore starts at height plus half of
        // labelFont.c(); for example, height 79 and a c() of 40 give an x of 99.
        this.colorRect = new org.andengine.c.b.b(0, 0, this.height, this.height, this.resources.e());
        this.colorRect.a(org.andengine.d.d.b.a(this.toggleColor));

        // The icon is offset by half of what the square's side leaves after texture.b() and
        // texture.c(), which centres it in the square when both fit.
        this.icon = new org.andengine.c.e.e((this.height - texture.b()) / 2, (this.height - texture.c()) / 2, texture,
                this.resources.e());

        this.label = new b_2(0, 0, labelFont, labelText, this.resources.e());
        this.label.c(this.height + (labelFont.c() / 2), (this.height - this.label.e_4) / 2);

        this.c(this.colorRect);
        this.c(this.icon);
        this.c(this.label);
    }

    @Override
    public final void setActive(boolean pActive)
    {
        super.setActive(pActive);

        // Only the icon and label are dimmed here; colorRect and the body keep full alpha. The 0.4
        // matches the value the base class uses.
        float alpha = (pActive) ? 1.0f : 0.4f;

        this.icon.g(alpha);
        this.label.g(alpha);
    }

    @Override
    public final boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        if (this.enabled)
        {
            if (pSceneTouchEvent.f())
            {
                // Play pressed animation
                if (this.C())
                {
                    this.background.a(new org.andengine.c.a.k(new org.andengine.c.a.b(0.1f,
                            org.andengine.d.d.b.a(this.fillColor),
                            org.andengine.d.d.a.a),
                            new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a,
                                    org.andengine.d.d.b.a(this.fillColor))));
                    this.colorRect.a(new org.andengine.c.a.k(new org.andengine.c.a.b(0.1f,
                            org.andengine.d.d.b.a(this.toggleColor),
                            org.andengine.d.d.a.a),
                            new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a,
                                    org.andengine.d.d.b.a(this.toggleColor))));
                }
            }
        }

        return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public final void releaseResources()
    {
        // The base-class release runs first and clears the body, shadow and resources fields.
        // Afterwards icon, colorRect and label are nulled, so none of this button's methods may
        // run again.
        super.releaseResources();

        if ((this.icon != null) &&
                (this.icon.b() != null))
        {
            BitmapAtlasCache.getInstance();
            org.andengine.opengl.c.c.b texture = this.icon.b();

            if ((texture != null) && (texture.a() != null))
            {
                texture.a();
            }
        }

        this.icon = null;
        this.colorRect = null;
        this.label = null;
    }
}
