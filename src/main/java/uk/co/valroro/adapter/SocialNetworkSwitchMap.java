/*
 * Holds a lookup table from each NavDrawerAdapter.SocialNetwork ordinal to a fixed small integer,
 * filled once when the class is initialised.
 */
package uk.co.valroro.adapter;

// maps SocialNetwork ordinals to the branch indexes used by switches over them
@kotlin.Metadata
public final class SocialNetworkSwitchMap {
    /**
     * The table is sized from values().length, so every constant has a slot; any constant not
     * assigned below keeps 0.
     */
    public static final int[] $SwitchMap$uk$co$valroro$adapter$NavDrawerAdapter$SocialNetwork =
            new int[NavDrawerAdapter.SocialNetwork.values().length];

    static {
        // For example, twitter's slot holds 2 whatever its ordinal is.
        $SwitchMap$uk$co$valroro$adapter$NavDrawerAdapter$SocialNetwork[NavDrawerAdapter.SocialNetwork.facebook.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$adapter$NavDrawerAdapter$SocialNetwork[NavDrawerAdapter.SocialNetwork.twitter.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$adapter$NavDrawerAdapter$SocialNetwork[NavDrawerAdapter.SocialNetwork.instagram.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$adapter$NavDrawerAdapter$SocialNetwork[NavDrawerAdapter.SocialNetwork.soundcloud.ordinal()] = 4;
        $SwitchMap$uk$co$valroro$adapter$NavDrawerAdapter$SocialNetwork[NavDrawerAdapter.SocialNetwork.spotify.ordinal()] = 5;
        $SwitchMap$uk$co$valroro$adapter$NavDrawerAdapter$SocialNetwork[NavDrawerAdapter.SocialNetwork.youtube.ordinal()] = 6;
    }
}
