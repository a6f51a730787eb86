package uk.co.valroro.model;

/**
 * The kind of music album a list asks for; the server name is the album_type query value.
 */
public enum AlbumType {
    ALBUM("album"),
    SINGLE("single");

    private final String serverName;

    AlbumType(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }
}
