/*
 * Builds five int tables indexed by PowerState ordinal, filled once in the static initializer when
 * the class is first used. Each table is sized from values().length, so every state has a slot.
 */
package uk.co.valroro.disciple.core.repository.livestream;

import kotlin.Metadata;

import uk.co.valroro.disciple.core.repository.livestream.model.value.PowerState;

/* Ordinal lookup tables used by switches over PowerState. */
@Metadata
public final class PowerStateSwitchMaps {
    public static final int[] powerStateMapOne;
    public static final int[] powerStateMapTwo;
    public static final int[] powerStateMapThree;
    public static final int[] powerStateMapFour;
    public static final int[] powerStateMapFive;

    static {
        // All five tables hold the same values: OFF maps to 1, STANDBY to 2, and any other state
        // reads the default 0. They are separate arrays, so writing to one leaves the others
        // unchanged.
        powerStateMapOne = new int[PowerState.values().length];
        powerStateMapOne[PowerState.OFF.ordinal()] = 1;
        powerStateMapOne[PowerState.STANDBY.ordinal()] = 2;
        powerStateMapTwo = new int[PowerState.values().length];
        powerStateMapTwo[PowerState.OFF.ordinal()] = 1;
        powerStateMapTwo[PowerState.STANDBY.ordinal()] = 2;
        powerStateMapThree = new int[PowerState.values().length];
        powerStateMapThree[PowerState.OFF.ordinal()] = 1;
        powerStateMapThree[PowerState.STANDBY.ordinal()] = 2;
        powerStateMapFour = new int[PowerState.values().length];
        powerStateMapFour[PowerState.OFF.ordinal()] = 1;
        powerStateMapFour[PowerState.STANDBY.ordinal()] = 2;
        powerStateMapFive = new int[PowerState.values().length];
        powerStateMapFive[PowerState.OFF.ordinal()] = 1;
        powerStateMapFive[PowerState.STANDBY.ordinal()] = 2;
    }
}
