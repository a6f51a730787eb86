/*
 * Holds lookup tables that turn an enum constant into a small branch number. Each array is indexed
 * by a constant's ordinal and holds the number of the case that handles it, or 0 for a constant no
 * case lists. Two tables cover Relationship2 and one covers AccountProvider. All three are filled
 * once, in the static block, when the class is first initialized.
 */
package uk.co.valroro.domain.friend;

import kotlin.Metadata;
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2;
import uk.co.valroro.disciple.core.repository.account.model.role.AccountProvider;

/** Ordinal lookup tables used by when-expressions over relations and social networks. */
@Metadata
public final class FriendSwitchMaps {
  /**
   * This array is created at its declaration, which Java runs before the static block below, so
   * the block can write into it at once; the other two arrays are created inside the block.
   */
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation = new int[Relationship2.values().length];
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$;
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork;

  static {
    // For example, a FRIEND value looks up index FRIEND.ordinal() and gets 2; any Relationship2
    // constant other than these four reads 0.
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation[Relationship2.NO_RELATION.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation[Relationship2.FRIEND.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation[Relationship2.INCOMING_FRIEND_REQUEST.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation[Relationship2.OUTGOING_FRIEND_REQUEST.ordinal()] = 4;
    // This table has the same four mappings as the one above but is a separate array, so changing
    // one table's numbers leaves the other's unchanged.
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$ = new int[Relationship2.values().length];
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$[Relationship2.NO_RELATION.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$[Relationship2.FRIEND.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$[Relationship2.INCOMING_FRIEND_REQUEST.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relation$[Relationship2.OUTGOING_FRIEND_REQUEST.ordinal()] = 4;
    // Seven AccountProvider (social network) constants map to branches 1 to 7. A constant added
    // to AccountProvider reads 0 here until a case is added for it.
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork = new int[AccountProvider.values().length];
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork[AccountProvider.FACEBOOK.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork[AccountProvider.INSTAGRAM.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork[AccountProvider.LINKEDIN.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork[AccountProvider.SOUNDCLOUD.ordinal()] = 4;
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork[AccountProvider.REDDIT.ordinal()] = 5;
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork[AccountProvider.SPOTIFY.ordinal()] = 6;
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$social$SocialNetwork[AccountProvider.TWITTER.ordinal()] = 7;
  }
}
