package uk.co.valroro.dialog;

import kotlin.Metadata;

import uk.co.valroro.paywall.Paywall;

// Maps Paywall.Mode constants to the case numbers used by switch statements
@Metadata
public final class ModeSwitchMap {
    /**
     * Indexed by Mode ordinal. Modes other than HARD and SOFT stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$uk$co$valroro$paywall$Paywall$Mode = new int[Paywall.Mode.values().length];

    static {
        $SwitchMap$uk$co$valroro$paywall$Paywall$Mode[Paywall.Mode.HARD.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$paywall$Paywall$Mode[Paywall.Mode.SOFT.ordinal()] = 2;
    }
}
