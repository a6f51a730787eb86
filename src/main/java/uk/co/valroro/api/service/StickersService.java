/*
 * Fetches the sticker packs through StickersApi, reaching the server on every request.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.StickersApi;
import uk.co.valroro.api.response.StickerPacksResponse;
import uk.co.valroro.application.DiscipleApplication;

/**
 * The sticker packs offered in comments.
 */
public class StickersService extends UncachedService<StickerPacksResponse, Void> {

    @Inject
    protected StickersApi stickersApi;

    public StickersService() {
        // Injects stickersApi during construction, so the application component must be available
        // before this object is created.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected StickerPacksResponse doWork(Void ignored) {
        return stickersApi.getStickerPacks();
    }
}
