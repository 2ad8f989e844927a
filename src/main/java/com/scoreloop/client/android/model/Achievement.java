/*
 * Achievement with a reward and progress toward a maximum. Progress only moves upward, is capped
 * at the maximum, and sets changed whenever it moves.
 */
package com.scoreloop.client.android.model;

public final class Achievement extends Identifiable {
    public String title;
    public String description;
    public Amount reward;

    public Progress progress;
    public int progressValue;
    public boolean completed;

    public boolean changed;

    public Achievement(final String identifier) {
        super(identifier);
    }

    /**
     * Requires progress to be set. With maximum 10, setProgress(15) stores 10 and completes the
     * achievement; a later setProgress(7) does nothing.
     */
    public final void setProgress(final int value) {
        final int newValue = Math.min(value, progress.maximum);
        if (newValue > progressValue) {
            progressValue = newValue;
            completed = progressValue == progress.maximum;
            changed = true;
        }
    }

    public final int getProgress() {
        return completed ? progress.maximum : progressValue;
    }
}
