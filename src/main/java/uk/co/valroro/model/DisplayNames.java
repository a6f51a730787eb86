/*
 * Joins a list of items into one comma-separated display string. Each item is turned into text
 * with a supplied converter, and the result is cached after the first build.
 */
package uk.co.valroro.model;

import java.util.List;

public class DisplayNames<T> {
    private final List<T> displayNames;
    private CharSequence displayName;
    private StringConverter<T> converter;

    public interface StringConverter<T> {
        String apply(T item);
    }

    public DisplayNames(List<T> displayNames, StringConverter<T> converter) {
        this.displayNames = displayNames;
        this.converter = converter;
    }

    /**
     * Items "A" and "B" give "A, B". An empty list gives "", which is also cached as non-null, so
     * later changes to the list are not seen.
     */
    public CharSequence getDisplayName() {
        if (displayName == null) {
            StringBuilder sb = new StringBuilder();

            boolean addComma = false;
            for (T displayName : displayNames) {
                if (addComma) {
                    sb.append(", ");
                }
                sb.append(converter.apply(displayName));
                addComma = true;
            }
            displayName = sb.toString();
        }
        return displayName;
    }
}
