/*
 * Models one dot on the grid as a node built from three sprites, ring, halo and body, each centred
 * in the dot's box, with a grid cell, a variant that selects colour tables and a colour index into
 * them. setColorIndex tints the body and ring from the variant's table, while getColor,
 * getDotColor and getPaletteColor only look colours up and change nothing. Falling uses two values
 * a caller sets first: startFall animates from I() minus offset to baseY. The pulse, fall and fade
 * animations each carry a listener that is handed this dot, and reposition repeats the
 * constructor's build steps with new textures.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.cache.RandomHelper;
import org.andengine.c.a.j;
import org.andengine.c.a.k;
import org.andengine.c.b.b;
import org.andengine.d.d.a;
import org.andengine.d.h.a.d;
import org.andengine.opengl.c.c.c;

public final class Dot
  extends b
{
  /**
   * Index 0 to 4 into the variant's colour tables; getColor throws ArrayIndexOutOfBoundsException
   * for other values in the variants backed by arrays.
   */
  private int colorIndex;
  private int col;
  private int row;
  /**
   * Chooses the colour tables; only variants 0 and 2 make setColorIndex tint the sprites.
   */
  private int variant;
  /**
   * Subtracted from I() where a fall starts; 0 at construction and reset to 0 when a running fall
   * is cancelled.
   */
  private float offset;
  /**
   * End value of every fall; it stays 0 until setBaseY is called.
   */
  private float baseY;
  /**
   * 0 at construction and set to 1 only by activate() in this class.
   */
  private int phase;
  /**
   * The latest fall animation, kept so the next startFall can check it with d() before starting
   * another.
   */
  private org.andengine.c.a.h moveAnim;
  private org.andengine.c.e.e body;
  private org.andengine.c.e.e halo;
  /**
   * Package-visible, unlike body and halo; it starts with d(false) and only pulse switches it to
   * d(true).
   */
  org.andengine.c.e.e ring;
  
  public Dot(float x, float y, float width, float height, int variant, int colorIndex, int col, int row, org.andengine.opengl.c.c.b bodyTexture, org.andengine.opengl.c.c.b haloTexture, org.andengine.opengl.c.c.b ringTexture, org.andengine.opengl.d.e vertexBufferObjectManager)
  {
    super(x, y, width, height, vertexBufferObjectManager);
    this.col = col;
    this.row = row;
    phase = 0;
    offset = 0.0F;
    this.variant = variant;
    if ((bodyTexture instanceof c))
    {
      // Each sprite is placed at half the difference between the dot's size and the texture's
      // b()/c() values; a width of 80 and a b() of 60 put it at x = 10.
      body = new org.andengine.c.e.a_2((width - bodyTexture.b()) / 2.0F, (height - bodyTexture.c()) / 2.0F, (c)bodyTexture, vertexBufferObjectManager);
      // Two frames: the first for a random time, the second for 100 ms
      ((org.andengine.c.e.a_2)body).a(new long[] { RandomHelper.randomDelay(), 100L }, new int[] { 0, 1 });
    }
    else
    {
      body = new org.andengine.c.e.e((width - bodyTexture.b()) / 2.0F, (height - bodyTexture.c()) / 2.0F, bodyTexture, vertexBufferObjectManager);
    }
    halo = new org.andengine.c.e.e((width - haloTexture.b()) / 2.0F, (height - haloTexture.c()) / 2.0F, haloTexture, vertexBufferObjectManager);
    ring = new org.andengine.c.e.e((width - ringTexture.b()) / 2.0F, (height - ringTexture.c()) / 2.0F, ringTexture, vertexBufferObjectManager);
    ring.d(false);
    // Must run after variant is set and body and ring exist, because setColorIndex reads the
    // variant and tints both sprites.
    setColorIndex(colorIndex);
    // Children are passed to c() in ring, halo, body order, the same order reposition uses.
    c(ring);
    c(halo);
    c(body);
  }
  
  public final Dot copy()
  {
    // Builds a new Dot from this one's coordinates, box size, variant, colour and cell, reusing
    // the sprites' b() values; phase, offset and baseY are not carried over, and an animated body
    // gets a fresh random first-frame delay.
    return new Dot(S, T, d_4, e_4, variant, colorIndex, col, row, body.b(), halo.b(), ring.b(), e_().e());
  }
  
  public final void setColorIndex(int colorIndex)
  {
    this.colorIndex = colorIndex;
    // Variants other than 0 and 2 leave the sprites as they are, and a colour index outside 0 to 4
    // keeps the previous tint, though the field is still updated.
    switch (variant)
    {
    default: 
      break;
    case 0: 
      if (colorIndex == 0)
      {
        // Body and ring get the same colour; these five values match getDotColor's variant 0 table
        // and must be kept in step with it.
        body.a(org.andengine.d.d.b.a(-2877896));
        ring.a(org.andengine.d.d.b.a(-2877896));
      }
      else if (colorIndex == 1)
      {
        body.a(org.andengine.d.d.b.a(-22473));
        ring.a(org.andengine.d.d.b.a(-22473));
      }
      else if (colorIndex == 2)
      {
        body.a(org.andengine.d.d.b.a(-9976743));
        ring.a(org.andengine.d.d.b.a(-9976743));
      }
      else if (colorIndex == 3)
      {
        body.a(org.andengine.d.d.b.a(-4759648));
        ring.a(org.andengine.d.d.b.a(-4759648));
      }
      else if (colorIndex == 4)
      {
        body.a(org.andengine.d.d.b.a(-15036200));
        ring.a(org.andengine.d.d.b.a(-15036200));
      }
      break;
    case 2: 
      if (colorIndex == 0)
      {
        // These values match both getColor's variant 2 array and getDotColor's variant 2 table.
        body.a(org.andengine.d.d.b.a(-7891938));
        ring.a(org.andengine.d.d.b.a(-7891938));
      }
      else if (colorIndex == 1)
      {
        body.a(org.andengine.d.d.b.a(-5931710));
        ring.a(org.andengine.d.d.b.a(-5931710));
      }
      else if (colorIndex == 2)
      {
        body.a(org.andengine.d.d.b.a(-7807756));
        ring.a(org.andengine.d.d.b.a(-7807756));
      }
      else if (colorIndex == 3)
      {
        body.a(org.andengine.d.d.b.a(-11569599));
        ring.a(org.andengine.d.d.b.a(-11569599));
      }
      else if (colorIndex == 4)
      {
        body.a(org.andengine.d.d.b.a(-14067));
        ring.a(org.andengine.d.d.b.a(-14067));
      }
      break;
    }
  }
  
  // Detaches and disposes the current sprites and rebuilds them from the given textures
  public final void reposition(int colorIndex, org.andengine.opengl.c.c.b bodyTexture, org.andengine.opengl.c.c.b ringTexture, org.andengine.opengl.c.c.b haloTexture, org.andengine.b.a_2 engine)
  {
    // Note that ringTexture comes before haloTexture here, the reverse of the constructor's order.
    body.Q();
    body.X();
    ring.Q();
    ring.X();
    halo.Q();
    halo.X();
    if ((bodyTexture instanceof c))
    {
      // d_4 and e_4 take the place of the constructor's width and height, the same fields copy()
      // passes in those slots.
      body = new org.andengine.c.e.a_2((d_4 - bodyTexture.b()) / 2.0F, (e_4 - bodyTexture.c()) / 2.0F, (c)bodyTexture, engine.e());
      ((org.andengine.c.e.a_2)body).a(new long[] { RandomHelper.randomDelay(), 100L }, new int[] { 0, 1 });
    }
    else
    {
      body = new org.andengine.c.e.e((d_4 - bodyTexture.b()) / 2.0F, (e_4 - bodyTexture.c()) / 2.0F, bodyTexture, engine.e());
    }
    halo = new org.andengine.c.e.e((d_4 - haloTexture.b()) / 2.0F, (e_4 - haloTexture.c()) / 2.0F, haloTexture, engine.e());
    ring = new org.andengine.c.e.e((d_4 - ringTexture.b()) / 2.0F, (e_4 - ringTexture.c()) / 2.0F, ringTexture, engine.e());
    ring.d(false);
    // Tinting runs after the new sprites exist so the colour lands on them rather than on the
    // discarded ones.
    setColorIndex(colorIndex);
    c(ring);
    c(halo);
    c(body);
  }
  
  public final int getColorIndex()
  {
    return colorIndex;
  }
  
  public final int getPhase()
  {
    return phase;
  }
  
  public final int getCol()
  {
    return col;
  }
  
  public final int getRow()
  {
    return row;
  }
  
  public final float getOffset()
  {
    return offset;
  }
  
  public final float getBaseY()
  {
    return baseY;
  }
  
  public final void setBaseY(float baseY)
  {
    this.baseY = baseY;
  }
  
  public final void activate()
  {
    phase = 1;
  }
  
  public final void setOffset(float offset)
  {
    this.offset = offset;
  }
  
  public final void setPosition(int col, int row)
  {
    this.col = col;
    this.row = row;
  }
  
  public final boolean isAdjacent(Dot other)
  {
    // True only for orthogonal neighbours: (col 2, row 3) and (2, 4) are adjacent, while (2, 3)
    // and (3, 4) are diagonal and the same cell gives false.
    return ((col == other.col) && (Math.abs(row - other.row) == 1)) || ((row == other.row) && (Math.abs(col - other.col) == 1));
  }
  
  public final a getColor()
  {
    // Variant 0 and any unlisted variant fall through to getDotColor; the other cases index a
    // five-entry array by colorIndex.
    switch (variant)
    {
    default: 
      return getDotColor(variant, colorIndex);
    case 1: 
      return org.andengine.d.d.b.a(new int[] { -16777216, -13421773, -10921639, -8355712, -5921371 }[colorIndex]);
    case 2: 
      return org.andengine.d.d.b.a(new int[] { -7891938, -5931710, -7807756, -11569599, -14067 }[colorIndex]);
    case 3: 
      return org.andengine.d.d.b.a(new int[] { -5569018, -1636721, -13521703, -6695148, -22775 }[colorIndex]);
    case 4: 
      return org.andengine.d.d.b.a(new int[] { -16751958, -6368252, -1143040, -4370751, -3530959 }[colorIndex]);
    case 5: 
      return org.andengine.d.d.b.a(new int[] { -11033319, -12676128, -6574144, -13750738, -2187484 }[colorIndex]);
    }
  }
  
  /**
   * A colour index outside 0 to 3 falls to the fifth entry, so index 7 in variant 0 gives the same
   * colour as index 4.
   */
  public static a getDotColor(int variant, int colorIndex)
  {
    switch (variant)
    {
    case 0: 
      switch (colorIndex)
      {
      case 0: 
        return org.andengine.d.d.b.a(-2877896);
      case 1: 
        return org.andengine.d.d.b.a(-22473);
      case 2: 
        return org.andengine.d.d.b.a(-9976743);
      case 3: 
        return org.andengine.d.d.b.a(-4759648);
      default: 
        return org.andengine.d.d.b.a(-15036200);
      }
    case 2: 
      switch (colorIndex)
      {
      case 0: 
        return org.andengine.d.d.b.a(-7891938);
      case 1: 
        return org.andengine.d.d.b.a(-5931710);
      case 2: 
        return org.andengine.d.d.b.a(-7807756);
      case 3: 
        return org.andengine.d.d.b.a(-11569599);
      default: 
        return org.andengine.d.d.b.a(-14067);
      }
    default: 
      // Variants 1, 3, 4, 5 and any others get a.a here.
      return a.a;
    }
  }
  
  public static a getPaletteColor(int variant, int colorIndex, boolean highlighted)
  {
    // The highlighted flag only matters in the default branch, which serves variants 0, 1 and any
    // unlisted one.
    switch (variant)
    {
    case 2: 
      switch (colorIndex)
      {
      case 0: 
        return org.andengine.d.d.b.a(-10186657);
      case 1: 
        return org.andengine.d.d.b.a(-7893386);
      case 2: 
        return org.andengine.d.d.b.a(-10704708);
      case 3: 
        return org.andengine.d.d.b.a(-12026000);
      default: 
        return org.andengine.d.d.b.a(-5790404);
      }
    case 3: 
      switch (colorIndex)
      {
      case 0: 
        return org.andengine.d.d.b.a(-5955544);
      case 1: 
        return org.andengine.d.d.b.a(-4833155);
      case 3: 
        return org.andengine.d.d.b.a(-3552647);
      case 4: 
        return org.andengine.d.d.b.a(-1533159);
      default: 
        return org.andengine.d.d.b.a(-12336688);
      }
    case 4: 
      switch (colorIndex)
      {
      case 0: 
        return org.andengine.d.d.b.a(-12336688);
      case 1: 
        return org.andengine.d.d.b.a(-3552647);
      case 2: 
        return org.andengine.d.d.b.a(-1533159);
      case 3: 
        return org.andengine.d.d.b.a(-4833155);
      default: 
        return org.andengine.d.d.b.a(-5955544);
      }
    case 5: 
      switch (colorIndex)
      {
      case 0: 
        return org.andengine.d.d.b.a(-6299998);
      case 1: 
        return org.andengine.d.d.b.a(-9585955);
      case 2: 
        return org.andengine.d.d.b.a(-4204317);
      case 3: 
        return org.andengine.d.d.b.a(-10057570);
      default: 
        return org.andengine.d.d.b.a(-2700472);
      }
    default: 
      switch (colorIndex)
      {
      case 0: 
        // For example variant 0, index 0 gives -356183 when highlighted and -4553059 otherwise.
        return highlighted ? org.andengine.d.d.b.a(-356183) : org.andengine.d.d.b.a(-4553059);
      case 1: 
        return highlighted ? org.andengine.d.d.b.a(-533843) : org.andengine.d.d.b.a(-4670816);
      case 2: 
        return highlighted ? org.andengine.d.d.b.a(-5509472) : org.andengine.d.d.b.a(-9061484);
      case 3: 
        return highlighted ? org.andengine.d.d.b.a(-1519390) : org.andengine.d.d.b.a(-6983261);
      default: 
        return highlighted ? org.andengine.d.d.b.a(-5842191) : org.andengine.d.d.b.a(-9261115);
      }
    }
  }
  
  public final void pulse()
  {
    // The ring scale goes 0.6 to 1.2, then 1.2 back to 1.0, as one sequence whose listener is
    // handed this dot.
    j scaleUp = new j(0.6F, 1.2F);
    j scaleDown = new j(1.2F, 1.0F);
    k sequence = new k(scaleUp, scaleDown);
    sequence.a(new DotRingListener(this));
    // The ring is switched to d(true) before its animation is added, the reverse of hide().
    ring.d(true);
    ring.a(sequence);
  }
  
  public final void hide()
  {
    // T() is called on the ring before it is switched back to d(false).
    ring.T();
    ring.d(false);
  }
  
  public final void startFall()
  {
    // A fall still in progress is cancelled and its offset dropped
    if ((moveAnim != null) && (!moveAnim.d()))
    {
      T();
      offset = 0.0F;
    }
    // The fall starts at I() less any pending offset and ends at baseY, so setBaseY must be called
    // beforehand.
    moveAnim = new org.andengine.c.a.h(I() - offset, baseY, d.a());
    moveAnim.a(new DotOffsetResetListener(this));
    a(moveAnim);
  }
  
  public final void fadeToColor(org.andengine.c.c.e scene, boolean slow)
  {
    // Body, halo and ring each fade on their own copy, and only the body's has the listener that
    // gets the scene. The slow flag picks 1.2 instead of 0.4 as its first argument.
    org.andengine.c.a.a fade = new org.andengine.c.a.a(slow ? 1.2F : 0.4F, 1.0F, 0.0F);
    fade.a(new DotDetachListener(this, scene));
    // T() is called on all three sprites before any new fade is added.
    body.T();
    halo.T();
    ring.T();
    body.a(fade);
    halo.a(fade.a());
    ring.a(fade.a());
  }
  
  @Override
  protected final void m() {}
  
  @Override
  public final String toString()
  {
    // Prints row before col, the reverse of the constructor's argument order.
    return "Dot T" + colorIndex + " (" + row + ", " + col + ")." + " Coords = (" + S + ", " + T + ")." + " Offset = " + offset;
  }
}
