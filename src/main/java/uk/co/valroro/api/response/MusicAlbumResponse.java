/*
 * Response body holding one album as an archive item.
 */
package uk.co.valroro.api.response;

import uk.co.valroro.model.ArchiveItem;

public class MusicAlbumResponse {
    private ArchiveItem album;

    public ArchiveItem getAlbum() {
        return album;
    }
}
