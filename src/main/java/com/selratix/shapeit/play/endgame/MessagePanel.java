/*
 * Non-touchable MenuButton that holds an icon, optionally with a label and a background4
 * rectangle. setContent builds and attaches these parts. show and hide pass 1 or 0.4f to their g
 * and then add the panel to, or remove it from, a scene. disposeParts and releaseResources tear
 * the parts down.
 */
package com.selratix.shapeit.play.endgame;

import org.andengine.b.a_2;
import org.andengine.c.f.b_2;

public final class MessagePanel extends MenuButton {

	private org.andengine.c.e.e icon;
	private b_2 label;
	public org.andengine.c.b.b background4;

	public MessagePanel(float x, float y, float width, float height, int paddingSize, a_2 audio) {
		super(x, y, width, height, -15510426, -14520960, 1, paddingSize, audio);
		touchable = false;
	}
	
	public void setContent(org.andengine.opengl.c.c.b iconRegion, b_2 label) {
		setContent(iconRegion, label, null);
	}
	
	public void setContent(org.andengine.opengl.c.c.b iconRegion, b_2 message, org.andengine.d.d.a backgroundColor) {
		label = message;
		// background4 is built only for a non-null color and is attached before icon and label.
		if(backgroundColor != null) {
			background4 = new org.andengine.c.b.b(0, 0, width, height, resources.e());
			background4.a(backgroundColor);
			background4.L();
		}
		if(label == null) {
			icon = new org.andengine.c.e.e((getWidth() - iconRegion.b())/2, (getHeight() - iconRegion.c())/2, iconRegion, resources.e());
			if(background4!=null)
				c(background4);
			c(icon);
		} else {
			// This is half the height left after icon and label, cut to an int, e.g. 200 - 80 - 40
			// gives 40.
			int gap = (int)((getHeight() - iconRegion.c() - label.e_4)/2);
			icon = new org.andengine.c.e.e((getWidth() - iconRegion.b())/2, gap, iconRegion, resources.e());
	
			// The label's y is icon.I() plus icon.e_4, so it depends on the icon just placed.
			label.c((getWidth() - label.d_4)/2, icon.I() + icon.e_4);
			if(background4!=null)
				c(background4);
			c(icon);
			c(label);
		}
	}
	public void show(org.andengine.c.c.e scene) {
		if(icon!=null)
			icon.g(1);
		if(label!=null)
			label.g(1);
		scene.a((org.andengine.c.c.d) this);
	}
	public void hide(org.andengine.c.c.e scene) {
		if(icon!=null)
			icon.g(0.4f);
		if(label!=null)
			label.g(0.4f);
		scene.b((org.andengine.c.c.d) this);
	}
	
	public boolean isIconDimmed() {
		return icon!=null && icon.N()<1;
	}
	
	/**
	 * Needs a prior setContent with a non-null label, since this.label and icon are dereferenced.
	 * A null string is ignored.
	 */
	public void setLabel(String label) {
		if(label != null) {
			this.label.a(label);
			this.label.c((getWidth() - this.label.d_4)/2, icon.I() + icon.e_4);
		}
	}
	public org.andengine.c.e.e getIcon() {
		return icon;
	}
	public org.andengine.c.b.b getBackground() {
		return background4;
	}
	public void disposeParts() {
		if(icon!=null) {
			icon.Q();
			icon =null;
		}
		if(label!=null) {
			label.Q();
			label =null;
		}
		if(background4!=null) {
			background4.Q();
			background4=null;
		}
	}
	@Override
	public void releaseResources() {
		super.releaseResources();
		// Unlike disposeParts, this leaves background4 untouched.
		if(icon!=null)
			icon.X();
		if(label!=null)
			label.X();
		icon = null;
		label = null;
	}

}
