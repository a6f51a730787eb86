package uk.co.valroro.api;

import retrofit.http.GET;
import uk.co.valroro.api.response.StickerPacksResponse;

/**
 * The sticker packs offered in comments, free and premium alike.
 */
public interface StickersApi {
    @GET("/api/v1/sticker_packs")
    StickerPacksResponse getStickerPacks();
}
