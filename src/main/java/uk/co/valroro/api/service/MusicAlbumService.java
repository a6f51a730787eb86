/*
 * Passes the album id straight to DiscipleApi and returns its MusicAlbumResponse unchanged.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.MusicAlbumResponse;

/**
 * One music album, by id.
 */
public class MusicAlbumService extends UncachedService<MusicAlbumResponse, Long> {

    /**
     * Filled by field injection; doWork depends on it being set first.
     */
    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public MusicAlbumService() {
    }

    @Override
    protected MusicAlbumResponse doWork(Long albumId) {
        return discipleApi.getMusicAlbum(albumId);
    }
}
