package com.selratix.shapeit.play.compare;

import java.util.regex.Pattern;

public final class PaddedStringComparator {
    private static String cache = null;
    /**
     * Orders dotted strings part by part. For example, "1.9" pads to "   1   9" and "1.10" to "
     * 1  10", so "1.10" sorts after "1.9".
     */
    public static int compare(String str1, String str2) {
        String pStr1 = padCharacters(str1);
        String pStr2 = padCharacters(str2);
        return pStr1.compareTo(pStr2);
    }
    // Splits on literal dots and left-pads every part to four characters so the parts compare in order.
    private static String padCharacters(String str) {
        String[] parts = Pattern.compile(".", Pattern.LITERAL).split(str);
        StringBuilder sb = new StringBuilder();
        for (String pad : parts) {
            // "%4s" does not truncate, so parts longer than four characters no longer line up.
            sb.append(String.format("%4s", pad));
        }
        return sb.toString();
    }
}
