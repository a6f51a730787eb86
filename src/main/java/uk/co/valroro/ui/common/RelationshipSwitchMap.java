/*
 * Holds two ordinal-to-case tables, one for Relationship2 and one for Relationship. In each table
 * FRIEND maps to 1 and OUTGOING_FRIEND_REQUEST to 2, and every other constant keeps 0. The second
 * array is allocated inside the static block, before it is filled.
 */
package uk.co.valroro.ui.common;

import uk.co.valroro.disciple.core.kernel.model.value.Relationship2;
import uk.co.valroro.model.Relationship;

/**
 * Ordinal lookup tables used to switch over the relationship enums.
 */
public final class RelationshipSwitchMap {
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$RelationshipStatus = new int[Relationship2.values().length];
    public static final int[] $SwitchMap$uk$co$valroro$model$Relationship;

    static {
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$RelationshipStatus[Relationship2.FRIEND.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$RelationshipStatus[Relationship2.OUTGOING_FRIEND_REQUEST.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$model$Relationship = new int[Relationship.values().length];
        $SwitchMap$uk$co$valroro$model$Relationship[Relationship.FRIEND.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$model$Relationship[Relationship.OUTGOING_FRIEND_REQUEST.ordinal()] = 2;
    }
}
