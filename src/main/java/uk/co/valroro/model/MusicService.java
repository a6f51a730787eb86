/*
 * Lists music services, each pairing a display name with a store-link string.
 */
package uk.co.valroro.model;

public enum MusicService {
    OTHER("Other", null),
    SPOTIFY("Spotify", "market://details?id=com.spotify.music"),
    APPLE_MUSIC("Apple Music", "");


    private final String name;
    private final String marketUrl;

    MusicService(String name, String marketUrl) {
        this.name = name;
        this.marketUrl = marketUrl;
    }

    /**
     * Returns the label passed to the constructor, such as "Apple Music", not the constant's name.
     */
    public String getName() {
        return name;
    }


}
