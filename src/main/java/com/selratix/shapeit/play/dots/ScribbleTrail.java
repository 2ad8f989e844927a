/*
 * Turns successive points into a connected chain of line segments, kept in a fixed 50-slot array
 * whose first segmentCount entries are in use; each new point ends the previous segment and starts
 * a zero-length one there.
 */
package com.selratix.shapeit.play.dots;

import com.selratix.shapeit.play.GameTables;

public final class ScribbleTrail extends org.andengine.c.a_2 {
    org.andengine.b.a_2 parentLayer;
    org.andengine.c.b.a_2[] segments = new org.andengine.c.b.a_2[50];
    int segmentCount = 0;
    /**
     * Two percent of screen width, truncated to an int; an 800-pixel width gives 16.
     */
    int minSegmentLength = ((int) (GameTables.screenWidth * 0.02f));

    public ScribbleTrail(org.andengine.b.a_2 parentLayer) {
        this.parentLayer = parentLayer;
    }

    /**
     * For points (0,0) then (10,5), the first call adds a segment from (0,0) to (0,0); the second
     * stretches that one to (10,5) and adds a new one at (10,5).
     */
    public final void addPoint(float x, float y) {
        if (getLastSegment() != null) {
            updateLastPoint(x, y);
        }
        org.andengine.c.b.a_2 newSegment = new org.andengine.c.b.a_2(x, y, x, y, this.parentLayer.e());
        newSegment.a(O());
        newSegment.b(this.minSegmentLength);
        c(newSegment);
        this.segments[this.segmentCount] = newSegment;
        this.segmentCount++;
    }

    public final void updateLastPoint(float x, float y) {
        org.andengine.c.b.a_2 lastSeg = getLastSegment();
        if (lastSeg != null) {
            lastSeg.a(lastSeg.a(), lastSeg.b(), x, y);
        }
    }

    public final void clear() {
        R();
        this.segmentCount = 0;
    }

    public final org.andengine.c.b.a_2 getLastSegment() {
        return this.segmentCount > 0 ? this.segments[this.segmentCount - 1] : null;
    }
}
