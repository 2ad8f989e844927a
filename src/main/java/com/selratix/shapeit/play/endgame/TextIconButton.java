/*
 * A button showing a centred icon, with an optional text label in a coloured strip along the
 * bottom. The labelled constructor passes border 0xaa000000 and a strip colour. The icon-only one
 * passes border 0 and leaves colorRect and label null, so every later use of them checks hasLabel.
 */
package com.selratix.shapeit.play.endgame;

import org.andengine.b.a_2;
import org.andengine.c.f.b_2;

public final class TextIconButton extends MenuButton
{
    private org.andengine.c.e.e icon;
    private b_2 label;
    private org.andengine.c.b.b colorRect;
    private int textColor;
    private boolean hasLabel;

    public TextIconButton(float width, float height, int pColor, int textColor, org.andengine.opengl.c.c.b icon,
            String labelText, org.andengine.opengl.a.i font, int layer, a_2 resources)
    {
        // hasLabel must be set before buildContent runs, because buildContent reads it to decide
        // whether the strip and label are built.
        super(0, 0, width, height, pColor, 0xaa000000, 0, layer, resources);
        this.textColor = textColor;
        this.hasLabel = true;

        this.buildContent(icon, labelText, font);
    }

    public TextIconButton(float width, float height, int pColor, org.andengine.opengl.c.c.b icon, int layer,
            a_2 resources)
    {
        super(0, 0, width, height, pColor, 0, 0, layer, resources);
        this.hasLabel = false;

        this.buildContent(icon, null, null);
    }

    private void buildContent(org.andengine.opengl.c.c.b texture, String labelText, org.andengine.opengl.a.i labelFont)
    {
        int labelHeight = 0;

        if (this.hasLabel)
        {
            // labelHeight is 1.5 times labelFont.c(), cut to int. For example, a c() of 32 gives
            // 48, so the strip sits 48 up from the bottom and is one pixel taller than that.
            labelHeight = (int)(labelFont.c() * 1.5f);
        }

        if (this.hasLabel)
        {
            this.colorRect = new org.andengine.c.b.b(0, this.height - labelHeight, this.width, labelHeight + 1, this.resources.e());
            this.colorRect.a(org.andengine.d.d.b.a(this.textColor));

            this.label = new b_2(0, 0, labelFont, labelText, this.resources.e());

            this.label.c((this.width - this.label.d_4) / 2,
                    this.colorRect.I() + ((labelHeight - this.label.e_4) / 2));
        }

        // The icon is centred in the height left above the strip. With no label, labelHeight stays
        // 0 and the icon is centred in the whole button.
        this.icon = new org.andengine.c.e.e(
                (this.width - texture.b()) / 2,
                (this.height - labelHeight - texture.c()) / 2,
                texture, this.resources.e());

        this.c(this.icon);

        if (this.hasLabel)
        {
            this.c(this.colorRect);
            this.c(this.label);
        }
    }

    @Override
    public final void setActive(boolean pActive)
    {
        super.setActive(pActive);

        float alpha = (pActive) ? 1.0f : 0.4f;

        this.icon.g(alpha);

        if (this.hasLabel)
        {
            this.colorRect.g(alpha);
            this.label.g(alpha);
        }
    }

    @Override
    public final boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        // Only labelled buttons flash their strip here, in two 0.1 second steps from its O() to
        // org.andengine.d.d.a.a and back. The body flash, for both kinds of button, comes from the
        // base class call below.
        if ((this.enabled == true) &&
            (this.hasLabel == true))
        {
	        if (this.touchable)
	        {
	            if (pSceneTouchEvent.f())
	            {
	                // Play pressed animation
	                this.colorRect.a(new org.andengine.c.a.k(new org.andengine.c.a.b(0.1f,
	                        this.colorRect.O(),
	                        org.andengine.d.d.a.a),
	                        new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a,
	                                this.colorRect.O())));
	            }
	        }
        }

        return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public final void releaseResources()
    {
        // The base-class release clears the body, shadow and resources fields before the child
        // fields are dropped.
        super.releaseResources();

        // Drop child references
        this.icon = null;

        this.colorRect = null;
        this.label = null;
    }
}
