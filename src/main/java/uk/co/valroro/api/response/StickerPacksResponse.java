package uk.co.valroro.api.response;

import uk.co.valroro.model.StickerPack;

/**
 * The sticker packs on offer, in display order.
 */
public class StickerPacksResponse {
    private StickerPack[] stickerPacks = new StickerPack[0];

    public StickerPack[] getStickerPacks() {
        return stickerPacks;
    }
}
