/*
 * Holds four tables for ConnectionType. Each is an array indexed by a constant's ordinal whose
 * value is the branch number of the case that handles it, or 0 for a constant no case lists. The
 * static block fills all four with the same mapping: FRIENDS to 1, FOLLOWING to 2 and FOLLOWERS to
 * 3.
 */
package uk.co.valroro.domain.friendsandfollowers;

import kotlin.Metadata;

/** Ordinal lookup tables used by when-expressions over connection types. */
@Metadata
public final class ConnectionTypeSwitchMaps {
  /**
   * This array is created at its declaration, before the static block runs; the other three are
   * created inside the block. Each is sized to ConnectionType.values().length, so every ordinal is
   * a valid index.
   */
  public static final int[] $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType = new int[ConnectionType.values().length];
  public static final int[] $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$;
  public static final int[] $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$;
  public static final int[] $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$$;

  static {
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType[ConnectionType.FRIENDS.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType[ConnectionType.FOLLOWING.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType[ConnectionType.FOLLOWERS.ordinal()] = 3;
    // Each table is its own array even though the contents match, so the numbers in one can change
    // without touching the others.
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$ = new int[ConnectionType.values().length];
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$[ConnectionType.FRIENDS.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$[ConnectionType.FOLLOWING.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$[ConnectionType.FOLLOWERS.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$ = new int[ConnectionType.values().length];
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$[ConnectionType.FRIENDS.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$[ConnectionType.FOLLOWING.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$[ConnectionType.FOLLOWERS.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$$ = new int[ConnectionType.values().length];
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$$[ConnectionType.FRIENDS.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$$[ConnectionType.FOLLOWING.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$domain$friendsandfollowers$ConnectionType$$$[ConnectionType.FOLLOWERS.ordinal()] = 3;
  }
}
