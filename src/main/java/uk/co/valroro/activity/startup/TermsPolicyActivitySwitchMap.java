/*
 * Holds two ordinal-indexed lookup tables for TermsPolicyActivity.LegalType, both filled once in
 * the static initializer when the class is first used.
 */
package uk.co.valroro.activity.startup;

import kotlin.Metadata;

/**
 * Maps LegalType ordinals to fixed case numbers: tc to 1, pp to 2, both to 3. Any other
 * constant keeps the int default 0 and matches no case.
 */
@Metadata
public final class TermsPolicyActivitySwitchMap {
    /**
     * Sized from values().length, so a LegalType constant added later still has a slot and causes
     * no index error.
     */
    public static final int[] $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType = new int[TermsPolicyActivity.LegalType.values().length];
    public static final int[] $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType$;

    static {
        $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType[TermsPolicyActivity.LegalType.tc.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType[TermsPolicyActivity.LegalType.pp.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType[TermsPolicyActivity.LegalType.both.ordinal()] = 3;
        // The second table is built in this initializer rather than at its declaration, and ends
        // up with the same contents as the first.
        $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType$ = new int[TermsPolicyActivity.LegalType.values().length];
        $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType$[TermsPolicyActivity.LegalType.tc.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType$[TermsPolicyActivity.LegalType.pp.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$activity$startup$TermsPolicyActivity$DocumentType$[TermsPolicyActivity.LegalType.both.ordinal()] = 3;
    }
}
