/*
 * Builds, once at class load, a table indexed by ValueType ordinal whose entries give the switch
 * branch for each value type.
 */
package uk.co.valroro.view;

import kotlin.Metadata;

import uk.co.valroro.model.ValueType;

/**
 * Maps value type ordinals to switch branch indices.
 */
@Metadata
public final class ValueTypeSwitchMap {
    public static final int[] $SwitchMap$uk$co$valroro$model$ValueType = new int[ValueType.values().length];

    static {
        // Branch numbers follow the order of these assignments, not enum order: long_text is 1
        // through url at 6, and unlisted constants read 0.
        $SwitchMap$uk$co$valroro$model$ValueType[ValueType.long_text.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$model$ValueType[ValueType.date.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$model$ValueType[ValueType.multiple_choice.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$model$ValueType[ValueType.number.ordinal()] = 4;
        $SwitchMap$uk$co$valroro$model$ValueType[ValueType.short_text.ordinal()] = 5;
        $SwitchMap$uk$co$valroro$model$ValueType[ValueType.url.ordinal()] = 6;
    }
}
