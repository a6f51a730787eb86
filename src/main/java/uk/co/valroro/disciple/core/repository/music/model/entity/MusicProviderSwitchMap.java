/*
 * Builds one int table indexed by MusicProvider ordinal: SPOTIFY maps to 1, APPLE_MUSIC to 2, and
 * any other provider keeps the default 0.
 */
package uk.co.valroro.disciple.core.repository.music.model.entity;

import kotlin.Metadata;

import uk.co.valroro.disciple.core.repository.music.model.value.MusicProvider;

/* Ordinal lookup table used by switches over MusicProvider. */
@Metadata
public final class MusicProviderSwitchMap {
    public static final int[] musicProviderMap;

    static {
        musicProviderMap = new int[MusicProvider.values().length];
        musicProviderMap[MusicProvider.SPOTIFY.ordinal()] = 1;
        musicProviderMap[MusicProvider.APPLE_MUSIC.ordinal()] = 2;
    }
}
