/*
 * Formats a long as a short string with a K, M, B, T, P or E suffix, keeping one decimal only when
 * the leading part is a single digit with a non-zero fraction.
 */
package uk.co.valroro.helpers;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CompactNumberFormatter {

    /**
     * Kept sorted so floorEntry finds the largest power of a thousand that does not exceed the
     * value.
     */
    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String formatCompact(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCompact(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatCompact(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For example, 1,234,567 floors to 1,000,000 and M and divides by 100,000 to give 12; 12
        // is under 100 and 1.2 differs from 1, so the result is 1.2M. 5,000 gives 50, whose
        // fraction is zero, so 5K; 123,456,789 gives 1234, which prints as 123M.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
