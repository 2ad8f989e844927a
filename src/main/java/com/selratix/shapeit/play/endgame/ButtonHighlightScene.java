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
	protected ButtonHighlightScene() {
		super(0, 0, 0, 0, null, 0);
	}
}
