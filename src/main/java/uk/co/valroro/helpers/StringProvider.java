package uk.co.valroro.helpers;

import android.content.res.Resources;

/**
 * Strings from the app's resources for code that has no Context (presenters, adapters).
 */
public class StringProvider {

    private final Resources resources;

    public StringProvider(Resources resources) {
        this.resources = resources;
    }

    /** The plural string for the count, with the count put in its %d. */
    public String getQuantityString(int pluralsRes, int count) {
        return resources.getQuantityString(pluralsRes, count, count);
    }
}
