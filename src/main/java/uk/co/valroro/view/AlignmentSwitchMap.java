/*
 * Holds a lookup table, filled once when the class loads, that turns an AlignedView.Alignment
 * constant's ordinal into a switch branch number.
 */
package uk.co.valroro.view;

import kotlin.Metadata;

/**
 * Maps alignment ordinals to switch branch indices.
 */
@Metadata
public final class AlignmentSwitchMap {
    public static final int[] $SwitchMap$uk$co$valroro$view$AlignedView$Alignment = new int[AlignedView.Alignment.values().length];

    static {
        // START, END and START_END map to 1, 2 and 3, and any other constant keeps the array
        // default of 0.
        $SwitchMap$uk$co$valroro$view$AlignedView$Alignment[AlignedView.Alignment.START.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$view$AlignedView$Alignment[AlignedView.Alignment.END.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$view$AlignedView$Alignment[AlignedView.Alignment.START_END.ordinal()] = 3;
    }
}
