/*
 * Base for the popup buttons and panels: a filled body rectangle over a shadow rectangle offset by
 * 6 and 10, carrying a layer number and an enabled flag. A touch event flashes the body from
 * fillColor and is then handed to the body's own a. Colour changes are forwarded to the body as
 * well. Subclasses add children after the super call and override setActive, a and
 * releaseResources, mostly calling these base versions first.
 */
package com.selratix.shapeit.play.endgame;

import org.andengine.c.a_2;

public class MenuButton extends a_2 implements org.andengine.c.c.d
{
    // ===========================================================
    // Fields
    // ===========================================================

    protected float width;
    protected float height;
    protected int fillColor;
    protected int borderColor;
    protected org.andengine.c.b.b background;
    protected org.andengine.c.b.b overlay;
    protected int layer;
    protected boolean enabled;
    protected org.andengine.b.a_2 resources;
    protected int edgeFlags;
    protected boolean touchable;

    // ===========================================================
    // Constructors
    // ===========================================================

    private MenuButton(float width, float height, int fillColor, int layer, org.andengine.b.a_2 resources)
    {
        this(0, 0, width, height, fillColor, 0xffb9b7ba, 0, layer, resources);
    }

    /**
     * The byte argument is never read; it only gives this overload a signature distinct from the
     * nine-argument one. Through the private constructor it places the button at 0,0 with border
     * 0xffb9b7ba and edge flags 0.
     */
    public MenuButton(float width, float height, int fillColor, int pLayer, org.andengine.b.a_2 resources, byte dummy)
    {
        this(width, height, fillColor, pLayer, resources);
    }

    public MenuButton(float pX, float pY, float width, float height, int fillColor, int borderColor, int edgeFlags,
            int pLayer, org.andengine.b.a_2 _resources)
    {
        super(pX, pY);

        this.layer = pLayer;
        this.width = width;
        this.height = height;
        this.resources = _resources;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.edgeFlags = edgeFlags;
        this.enabled = true;
        this.touchable = true;

        // Button body
        this.background = new org.andengine.c.b.b(0, 0, this.width, this.height, this.resources.e());
        this.background.a(org.andengine.d.d.b.a(this.fillColor));

        // Overlay initialization (drop shadow)
        this.overlay = new org.andengine.c.b.b(
                (this.isShadowRight()) ? 0 : 6,
                (this.isShadowBelow()) ? 0 : 10,
                (this.isShadowRight()) ? this.width + 6 : this.width,
                (this.isShadowBelow()) ? this.height + 10 : this.height,
                this.resources.e());
        this.overlay.a(org.andengine.d.d.b.a(borderColor));

        // Attach the shadow first so it is drawn behind the body
        this.c(this.overlay);
        this.c(this.background);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public void setActive(boolean pActive)
    {
        // Only the shadow is dimmed here. Clearing enabled stops the flash in a but not the
        // forwarding of the event to the body.
        float alpha = (pActive) ? 1.0f : 0.4f;

        this.overlay.g(alpha);
        this.enabled = pActive;
    }

    @Override
    public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        if (this.enabled)
        {
	        if (this.touchable)
	        {
	            if (pSceneTouchEvent.f())
	            {
	                this.background.a(new org.andengine.c.a.k(new org.andengine.c.a.b(0.1f,
	                        org.andengine.d.d.b.a(this.fillColor),
	                        org.andengine.d.d.a.a),
	                        new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a,
	                                org.andengine.d.d.b.a(this.fillColor))));
	            }
	        }
        }

        // The return value comes from the body's a whatever enabled and touchable are.
        return this.background.a(pSceneTouchEvent,
                pTouchAreaLocalX, pTouchAreaLocalY);
    }

    public final int getLayer()
    {
        return this.layer;
    }

    public final float getWidth()
    {
        return this.width;
    }

    public final float getHeight()
    {
        return this.height;
    }

    /**
     * Returns width + 6 and height + 10 whatever the edge flags are, which matches the shadow's
     * far edges with flags 0.
     */
    public final float getShadowX()
    {
        return this.width + 6;
    }

    public final float getShadowY()
    {
        return this.height + 10;
    }

    private boolean isShadowBelow()
    {
        return ((this.edgeFlags & 1) != 0);
    }

    private boolean isShadowRight()
    {
        return ((this.edgeFlags & 2) != 0);
    }
    
    /**
     * Changes only the body colour; fillColor stays as it was, so the next press flash in a brings
     * the body back to fillColor.
     */
    public final void setColor(int pColor)
    {
        this.background.a(org.andengine.d.d.b.a(pColor));
        return;
    }
    
    @Override
    public final void a(org.andengine.d.d.a colorFloatWrapper)
    {
        super.a(colorFloatWrapper);
        this.background.a(colorFloatWrapper);
    }

    @Override
    public final void a(float pRed, float pGreen, float pBlue)
    {
        super.a(pRed, pGreen, pBlue);
        this.background.a(pRed, pGreen, pBlue);
    }
    
    public final void setTouchable(boolean isTouchable)
    {
        this.touchable = isTouchable;
        return;
    }
    
    @Override
    public final boolean a(float pX, float pY)
    {
        return this.background.a(pX, pY);
    }

    public void releaseResources()
    {
        // After R() and X() on both rectangles, resources, background and overlay are null. From
        // then on a, setActive, setColor and the colour overrides throw NullPointerException.
        R();

        this.background.X();
        this.overlay.X();

        this.resources = null;
        this.background = null;
        this.overlay = null;
    }
}
