/*
 * Holds two lookup tables for Relationship2. Each is indexed by ordinal and gives a branch number,
 * or 0 for a constant left out, and both are filled once in the static block.
 */
package uk.co.valroro.domain.friendsandfollowers;

import kotlin.Metadata;
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2;

/** Ordinal lookup tables used by when-expressions over relations. */
@Metadata
public final class RelationSwitchMaps {
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation = new int[Relationship2.values().length];
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$;

  static {
    // Only two constants are listed here, so FRIEND and INCOMING_FRIEND_REQUEST read 0.
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation[Relationship2.NO_RELATION.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation[Relationship2.OUTGOING_FRIEND_REQUEST.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$ = new int[Relationship2.values().length];
    // OUTGOING_FRIEND_REQUEST is 3 here but 2 above, because the numbers are positions within one
    // table, not codes shared across tables.
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$[Relationship2.NO_RELATION.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$[Relationship2.INCOMING_FRIEND_REQUEST.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$[Relationship2.OUTGOING_FRIEND_REQUEST.ordinal()] = 3;
  }
}
