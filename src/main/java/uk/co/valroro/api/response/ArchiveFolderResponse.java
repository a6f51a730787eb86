package uk.co.valroro.api.response;

import uk.co.valroro.model.ArchiveItem;

/**
 * One archive folder, asked for by id or by tag.
 */
public class ArchiveFolderResponse {
    private ArchiveItem folder;

    public ArchiveItem getFolder() {
        return folder;
    }
}
