/*
 * A panel with a title at the top, an icon in the middle and a word-wrapped description in a
 * darker strip along the bottom. Touches flash the body and the strip from whatever colour each
 * holds at that moment. setActive gates both the flash and the inherited enabled flag through
 * enabled2.
 */
package com.selratix.shapeit.play.endgame;

import org.andengine.b.a_2;
import org.andengine.c.f.b_2;

public final class LabeledPanel extends MenuButton
{
    // ===========================================================
    // Fields
    // ===========================================================

    private org.andengine.c.e.e iconSprite;
    private b_2 titleText;
    private org.andengine.c.b.b background2;
    private b_2 descriptionText;
    private int highlightColor;
    private boolean enabled2;

    // ===========================================================
    // Constructors
    // ===========================================================

    public LabeledPanel(float pX, float pY, float width, float height, org.andengine.opengl.c.c.b texture,
            String title, String body, org.andengine.opengl.a.i font, a_2 resources)
    {
        super(pX, pY, width, height, 0xff236e83, 0xff00313a, 0, 0, resources);

        // This is the strip colour; the body fill 0xff236e83 and the border 0xff00313a come from
        // the super call.
        this.highlightColor = 0xff195869;
        this.enabled2 = true;

        // The description is wrapped by WORDS within the panel width and CENTER aligned. It must
        // exist before labelHeight, because labelHeight is measured from it.
        this.descriptionText = new b_2(font, body, new org.andengine.c.f.c(
                org.andengine.c.f.a_2.WORDS, this.width, org.andengine.d.a_2.CENTER),
                this.resources.e());

        this.titleText = new b_2(0, 0,
                font, title, this.resources.e());
        
        // labelHeight is font.c() times one more than the size of descriptionText.c(). For
        // example, a c() of 40 and a size of 2 give 120.
        final int labelHeight = (int)(font.c() * (this.descriptionText.c().size() + 1));

        // The strip sits labelHeight up from the bottom and is made one pixel taller than
        // labelHeight.
        this.background2 = new org.andengine.c.b.b(0, this.height - labelHeight, this.width, labelHeight + 1, this.resources.e());
        this.background2.a(org.andengine.d.d.b.a(this.highlightColor));

        this.titleText.c((this.width - this.titleText.d_4) / 2, font.c() / 2);

        // The icon's y is the title's I() plus e_4, plus half of what the panel height leaves
        // after labelHeight, texture.c() and that title span. This places the icon midway between
        // the title and the strip.
        this.iconSprite = new org.andengine.c.e.e((this.width - texture.b()) / 2,
                this.titleText.I() + this.titleText.e_4 +
                       ((this.height - labelHeight - texture.c() -
                        this.titleText.I() - this.titleText.e_4) / 2),
                texture, this.resources.e());

        this.descriptionText.c(
                (this.width - this.descriptionText.d_4) / 2,
                this.background2.I() + ((labelHeight - this.descriptionText.e_4) / 2));

        // Add sprites to layers
        this.c(this.iconSprite);
        this.c(this.background2);
        this.c(this.descriptionText);
        this.c(this.titleText);
    }

    @Override
    public final void setActive(boolean pActive)
    {
        // Does not call super; the inherited enabled flag follows enabled2, so an inactive panel
        // gets no press flash, and the title and body keep full alpha.
        float alpha = (pActive) ? 1.0f : 0.4f;

        this.overlay.g(alpha);
        this.iconSprite.g(alpha);
        this.background2.g(alpha);
        this.descriptionText.g(alpha);

        this.enabled2 = pActive;
        this.enabled = pActive;
    }

    @Override
    public final boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        // This checks enabled2 rather than touchable, so setTouchable does not stop these two
        // flashes. Each flash is two 0.1 second steps from the rectangle's O() to
        // org.andengine.d.d.a.a and back.
        if (this.enabled2)
        {
            if (pSceneTouchEvent.f())
            {
                this.background.a(new org.andengine.c.a.k(new org.andengine.c.a.b(0.1f,
                        this.background.O(),
                        org.andengine.d.d.a.a),
                        new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a,
                                this.background.O())));

                this.background2.a(new org.andengine.c.a.k(new org.andengine.c.a.b(0.1f,
                        this.background2.O(),
                        org.andengine.d.d.a.a),
                        new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a,
                                this.background2.O())));
            }
        }

        return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public final void releaseResources()
    {
        // The base-class release clears the body, shadow and resources fields before the child
        // fields are dropped here.
        super.releaseResources();

        // Drop child references
        this.iconSprite = null;

        this.background2 = null;
        this.descriptionText = null;
    }
}
