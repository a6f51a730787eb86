/*
 * Builds two int tables indexed by ValueType2 ordinal, each sized to the enum's constant count so
 * every constant has a slot; any constant not given a number keeps Java's default 0.
 */
package uk.co.valroro.disciple.core.kernel.model.entity;

import kotlin.Metadata;

import uk.co.valroro.disciple.core.kernel.model.value.ValueType2;

/* Ordinal lookup tables used by switches over ValueType2. */
@Metadata
public final class ValueTypeSwitchMaps {
    public static final int[] dateOrdinals;
    public static final int[] dateUrlOrdinals;

    static {
        dateOrdinals = new int[ValueType2.values().length];
        dateOrdinals[ValueType2.DATE.ordinal()] = 1;
        // Gives DATE 1 and URL 2, so a lookup with URL's ordinal returns 2.
        dateUrlOrdinals = new int[ValueType2.values().length];
        dateUrlOrdinals[ValueType2.DATE.ordinal()] = 1;
        dateUrlOrdinals[ValueType2.URL.ordinal()] = 2;
    }
}
