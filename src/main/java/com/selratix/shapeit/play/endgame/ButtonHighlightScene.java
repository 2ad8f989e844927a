package com.selratix.shapeit.play.endgame;

import org.andengine.input.a.a_2;

public final class ButtonHighlightScene extends MenuButton {
	
	private org.andengine.c.b.b secondaryBorder;

	private org.andengine.c.b.b primaryBorder;
	
	@Override
	public boolean a(a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.f() && this.C()) {
			this.secondaryBorder.a(
					new org.andengine.c.a.k(new org.andengine.c.a.b(0.1f, org.andengine.d.d.b.a(0xFF165655), org.andengine.d.d.a.a),
							new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a, org.andengine.d.d.b.a(0xFF165655))));
			this.primaryBorder.a(
					new org.andengine.c.a.k(new org.andengine.c.a.b(0.1f, org.andengine.d.d.b.a(0xFF106F75), org.andengine.d.d.a.a),
							new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a, org.andengine.d.d.b.a(0xFF106F75))));
		}
		return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	/**
	 * A button framed by two borders, the outer one an edge wider than the inner one; both flash
	 * white when pressed. The edge is a twentieth of the height.
	 */
	public ButtonHighlightScene(float pX, float pY, float width, float height, int fillColor, int pLayer,
			org.andengine.b.a_2 resources) {
		super(pX, pY, width, height, fillColor, 0xffb9b7ba, 0, pLayer, resources);
		final float edge = height / 20f;
		this.secondaryBorder = new org.andengine.c.b.b(-2 * edge, -2 * edge, width + 4 * edge, height + 4 * edge, resources.e());
		this.secondaryBorder.a(org.andengine.d.d.b.a(0xFF165655));
		this.primaryBorder = new org.andengine.c.b.b(-edge, -edge, width + 2 * edge, height + 2 * edge, resources.e());
		this.primaryBorder.a(org.andengine.d.d.b.a(0xFF106F75));
		// The borders go between the shadow and the body, so the body stays on top.
		this.d(this.background);
		this.c(this.secondaryBorder);
		this.c(this.primaryBorder);
		this.c(this.background);
	}
}
