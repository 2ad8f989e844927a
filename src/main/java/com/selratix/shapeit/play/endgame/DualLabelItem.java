/*
 * Menu button holding leftText, rightText and a highlight rectangle sized from rightText's
 * position. setProgress resizes highlight, and touches add a short effect to background.
 */
package com.selratix.shapeit.play.endgame;

import org.andengine.b.a_2;
import org.andengine.c.f.b_2;

public final class DualLabelItem extends MenuButton {

	private b_2 leftText;
	private b_2 rightText;
	org.andengine.c.b.b highlight;
	private int highlightColor = -15167032;

	public DualLabelItem(float x, float y, float width, float height, String leftLabel, org.andengine.opengl.a.i leftFont, String rightLabel, org.andengine.opengl.a.i rightFont, int paddingSize, a_2 audio) {
		super(x, y, width, height, -14112285, -15183779, 0, paddingSize, audio);
		leftText = new b_2(0, 0, leftFont, leftLabel, resources.e());
		// The y argument is half the height left after leftText.e_4, e.g. height 60 and e_4 20
		// give 20.
		leftText.c(leftFont.c()/2, (this.height - leftText.e_4)/2);
		rightText = new b_2(0, 0, rightFont, rightLabel, resources.e());
		rightText.c(this.width - rightText.d_4 - rightFont.c()/2, (this.height - rightText.e_4)/2);
		// Start and width always add up to this.width, e.g. width 400 and start 300 give a width
		// of 100.
		highlight = new org.andengine.c.b.b(rightText.H() - rightFont.c()/2, 0, (this.width - (rightText.H() - rightFont.c()/2)), this.height, resources.e());
		highlight.a(org.andengine.d.d.b.a(highlightColor));
		c(highlight);
		c(leftText);
		c(rightText);
	}
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The two b steps swap their second and third arguments, so the second step runs back from
		// where the first ends. The event always continues to MenuButton's a.
		if(pSceneTouchEvent.f() && touchable) {
			background.a(new org.andengine.c.a.k(
	                new org.andengine.c.a.b(0.1f, org.andengine.d.d.b.a(this.fillColor), org.andengine.d.d.a.a),
	                new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a, org.andengine.d.d.b.a(this.fillColor))));
		}
		return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	public void setProgress(float progress) {
		// Both values come from progress: width 400 and progress 100 pass 100 to h and 300 to c.
		highlight.h(progress);
		highlight.c(width - progress);
	}
	@Override
	public void releaseResources() {
		super.releaseResources();
		highlight = null;
		leftText = null;
		rightText = null;
	}
	
}
