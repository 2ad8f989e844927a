/*
 * A wide row with a SpinningIcon on the left, a title over a subtitle beside it, and a value text
 * at the right end. setValue keeps the value right-aligned when it changes. The icon is public, so
 * callers reach it directly or through getIcon.
 */
package com.selratix.shapeit.play.endgame;

import org.andengine.b.a_2;
import org.andengine.c.f.b_2;

public final class OptionRow extends MenuButton
{
    private int iconPadding;
    private org.andengine.c.b.b panel;
    private b_2 titleText;
    private b_2 subtitleText;
    private b_2 valueText;
    public SpinningIcon icon;
    private int backgroundColor;

    // ===========================================================
    // Constructors
    // ===========================================================

    public OptionRow(float pX, float pY, float width, float height, org.andengine.opengl.c.c.b iconTexture, String title,
            String subtitle, String value, org.andengine.opengl.a.i titleFont, org.andengine.opengl.a.i subtitleFont,
            org.andengine.opengl.a.i valueFont, a_2 resources)
    {
        super(pX, pY, width, height, 0xffeb7a36, 0xffc46024, 0, 0, resources);

        this.backgroundColor = 0xffef8342;

        // panel covers the left 40% of the row in backgroundColor.
        this.panel = new org.andengine.c.b.b(0, 0, this.width * 0.400f, this.height, this.resources.e());
        this.panel.a(org.andengine.d.d.b.a(this.backgroundColor));

        // The icon box is 80% of the height and shifted right by a further 10%. For example,
        // height 100 gives size 80, x 10 + 10 = 20 and y 10.
        final int spinnerSize = (int)(this.height * 0.800f);
        final int spinnerOffset = (int)(this.height * 0.100f);
        this.icon = new SpinningIcon(spinnerOffset + ((this.height - spinnerSize) / 2), (this.height - spinnerSize) / 2,
                spinnerSize, spinnerSize, iconTexture, this.resources.e());

        // iconPadding is a quarter of titleFont.c(), cut to int. It is both the gap after the icon
        // and the right margin of the value.
        this.iconPadding = (int)(titleFont.c() / 4);
        // labelHeight is the two fonts' c() values added together. The title starts at half of
        // what the height leaves after labelHeight, which centres the title and subtitle pair.
        final int labelHeight = (int)(titleFont.c() + subtitleFont.c());

        // The title's x adds the icon's H(), its fillWidth (a package field of SpinningIcon) and
        // the padding.
        this.titleText = new b_2(this.icon.H() + this.icon.fillWidth + this.iconPadding,
                (this.height - labelHeight) / 2,
                titleFont, title, 25, this.resources.e());

        this.subtitleText = new b_2(this.titleText.H(), this.titleText.I() + this.titleText.e_4,
                subtitleFont, subtitle, 15, this.resources.e());

        this.valueText = new b_2(0, 0, valueFont, value, 30,
                this.resources.e());
        this.valueText.c(this.width - this.valueText.d_4 - this.iconPadding,
                ((this.height - this.valueText.e_4) / 2));

        // Add objects to menu
        this.c(this.icon);
        this.c(this.titleText);
        this.c(this.subtitleText);
        this.c(this.valueText);
    }

    /**
     * Unlike setValue, this does no cutting; the text goes straight to the title.
     */
    public final void setTitle(String title)
    {
        this.titleText.a(title);
        return;
    }

    public final void setSubtitle(String subtitle)
    {
        this.subtitleText.a(subtitle);
        return;
    }

    public final void setValue(String val)
    {
        CharSequence sequence = val;

        if (val != null)
        {
            // Values over 30 characters are cut to 30, as many as the text holds. A null leaves the
            // previous text.
            valueText.a((val.length() > 30) ? val.subSequence(0, 30) : sequence);
            // The same right margin as in the constructor, so the value stays in place.
            valueText.c(this.width - valueText.d_4 - this.iconPadding,
                    ((this.height - valueText.e_4) / 2));
        }

        return;
    }

    public final SpinningIcon getIcon()
    {
        return this.icon;
    }
    
    @Override
    public final void releaseResources()
    {
        super.releaseResources();

        // Drop child references
        this.icon = null;
        this.titleText = null;
        this.subtitleText = null;
        this.valueText = null;
    }
}
