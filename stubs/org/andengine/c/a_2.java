// Stand-in for the obfuscated AndEngine class Entity (scene-graph node: children, position, scale, rotation, colour, visibility, modifiers, update handlers).
package org.andengine.c;

import java.util.ArrayList;

import org.andengine.b.b.c;
import org.andengine.c.a.e;

public class a_2 implements b_2 {
	/** The parent, or null while not attached. */
	public b_2 P;
	/** Position (top-left) in the parent. */
	protected float S;
	protected float T;

	private final ArrayList<a_2> children = new ArrayList<>();
	private final ArrayList<e> modifiers = new ArrayList<>();
	private final ArrayList<c> updateHandlers = new ArrayList<>();
	private final org.andengine.d.d.a color = new org.andengine.d.d.a(1, 1, 1, 1);
	private boolean visible = true;
	private float scale = 1;
	private float rotation;

	public a_2() {
	}

	public a_2(final float x, final float y) {
		S = x;
		T = y;
	}

	/** attachChild */
	public void c(final b_2 child) {
		final a_2 entity = (a_2) child;
		if (entity.P != null) {
			throw new IllegalStateException("pEntity '" + entity.getClass().getSimpleName() + "' already has a parent: '"
					+ entity.P.getClass().getSimpleName() + "'. New parent: '" + getClass().getSimpleName() + "'!");
		}
		children.add(entity);
		entity.P = this;
	}

	/** detachChild */
	public boolean d(final b_2 child) {
		if (!children.remove(child)) {
			return false;
		}
		((a_2) child).P = null;
		return true;
	}

	/** detachSelf */
	public boolean Q() {
		return P instanceof a_2 && ((a_2) P).d(this);
	}

	@Override
	public void R() {
		for (final a_2 child : children) {
			child.P = null;
		}
		children.clear();
	}

	@Override
	public int P() {
		return children.size();
	}

	@Override
	public b_2 e(final int index) {
		return children.get(index);
	}

	/** dispose: nothing is held outside the Java heap. */
	public void X() {
	}

	/** registerEntityModifier */
	public void a(final e modifier) {
		modifiers.add(modifier);
	}

	@Override
	public void T() {
		modifiers.clear();
	}

	/** registerUpdateHandler */
	public void a(final c updateHandler) {
		updateHandlers.add(updateHandler);
	}

	/** unregisterUpdateHandler */
	public boolean b(final c updateHandler) {
		return updateHandlers.remove(updateHandler);
	}

	@Override
	public void S() {
		updateHandlers.clear();
	}

	/** setPosition */
	public void c(final float x, final float y) {
		S = x;
		T = y;
	}

	/** setX */
	public void c(final float x) {
		S = x;
	}

	/** setY */
	public void d(final float y) {
		T = y;
	}

	/** getX */
	public float H() {
		return S;
	}

	/** getY */
	public float I() {
		return T;
	}

	/** setVisible: invisible entities still update but get no touches. */
	public void d(final boolean visible) {
		this.visible = visible;
	}

	/** isVisible */
	public boolean C() {
		return visible;
	}

	/** hasParent */
	public boolean D() {
		return P != null;
	}

	/** setAlpha */
	public void g(final float alpha) {
		color.set(color.red(), color.green(), color.blue(), alpha);
	}

	/** getAlpha */
	public float N() {
		return color.alpha();
	}

	/** setColor, alpha included */
	public void a(final org.andengine.d.d.a newColor) {
		color.set(newColor.red(), newColor.green(), newColor.blue(), newColor.alpha());
	}

	/** setColor(red, green, blue), alpha kept */
	public void a(final float red, final float green, final float blue) {
		color.set(red, green, blue, color.alpha());
	}

	/** getColor: the live colour, changed in place by the setters. */
	public org.andengine.d.d.a O() {
		return color;
	}

	/** setScale */
	public void f(final float scale) {
		this.scale = scale;
	}

	/** getScaleX */
	public float J() {
		return scale;
	}

	/** setRotation, in degrees clockwise. */
	public void setAngle(final float degrees) {
		rotation = degrees;
	}

	/** onUpdate: one engine step for this entity and its subtree. */
	public void tick(final float secondsElapsed) {
		a(secondsElapsed);
	}

	/** onManagedUpdate: modifiers, then update handlers, then children. */
	protected void a(final float secondsElapsed) {
		for (final e modifier : modifiers.toArray(new e[0])) {
			modifier.step(secondsElapsed, this);
			if (modifier.d()) {
				modifiers.remove(modifier);
			}
		}
		for (final c updateHandler : updateHandlers.toArray(new c[0])) {
			updateHandler.a(secondsElapsed);
		}
		for (final a_2 child : children.toArray(new a_2[0])) {
			child.tick(secondsElapsed);
		}
	}

	/** Scene coordinates to this entity's own coordinates (scale and rotation about its centre). */
	public float[] sceneToLocal(float x, float y) {
		if (P instanceof a_2) {
			final float[] inParent = ((a_2) P).sceneToLocal(x, y);
			x = inParent[0];
			y = inParent[1];
		}
		final float centerX = this instanceof org.andengine.c.d.a ? ((org.andengine.c.d.a) this).d_4 / 2 : 0;
		final float centerY = this instanceof org.andengine.c.d.a ? ((org.andengine.c.d.a) this).e_4 / 2 : 0;
		x -= S + centerX;
		y -= T + centerY;
		if (rotation != 0) {
			final double radians = Math.toRadians(-rotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float rotatedX = x * cos - y * sin;
			y = x * sin + y * cos;
			x = rotatedX;
		}
		if (scale != 0) {
			x /= scale;
			y /= scale;
		}
		return new float[] { x + centerX, y + centerY };
	}

	/** Visible, and so are all its ancestors. */
	public boolean shownInTree() {
		return visible && (!(P instanceof a_2) || ((a_2) P).shownInTree());
	}
}
