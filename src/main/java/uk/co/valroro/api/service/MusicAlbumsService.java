/*
 * Fetches the archive items for one album type by passing the type's server name to discipleApi,
 * and returns the result as-is.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.AlbumType;
import uk.co.valroro.model.ArchiveItems;

public class MusicAlbumsService
        extends UncachedService<ArchiveItems, AlbumType> {

    protected DiscipleApi discipleApi;

    @Override
    protected ArchiveItems doWork(AlbumType albumType) {

        return discipleApi.getMusicAlbums(albumType.getServerName());
    }
}
