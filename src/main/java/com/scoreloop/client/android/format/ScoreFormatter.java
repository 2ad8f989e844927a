package com.scoreloop.client.android.format;

import com.scoreloop.client.android.model.Score;

/**
 * Interface for score formatters.
 */
public interface ScoreFormatter {
    /**
     * Returns a formatted score string.
     * @param score to format
     * @return formatted string
     */
    String format(Score score);
}
