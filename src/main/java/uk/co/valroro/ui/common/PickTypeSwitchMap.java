/*
 * Maps each PickType constant's ordinal to a fixed case number from 1 to 5 so code can switch on
 * these small integers; ordinals not listed keep the default value 0.
 */
package uk.co.valroro.ui.common;

/**
 * Ordinal lookup table used to switch over {@link PickType}.
 */
public final class PickTypeSwitchMap {
    public static final int[] $SwitchMap$uk$co$valroro$ui$common$PickType = new int[PickType.values().length];

    static {
        $SwitchMap$uk$co$valroro$ui$common$PickType[PickType.PICK_MEDIA.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$ui$common$PickType[PickType.PICK_CAMERA.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$ui$common$PickType[PickType.PICK_VIDEO.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$ui$common$PickType[PickType.PICK_MEDIA_VIDEO.ordinal()] = 4;
        $SwitchMap$uk$co$valroro$ui$common$PickType[PickType.PICK_GIPHY.ordinal()] = 5;
    }
}
