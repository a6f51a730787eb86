package uk.co.valroro.model

/**
 * A sticker that was picked, with the pack it was picked from.
 */
data class StickerInPack(val stickerPack: StickerPack, val sticker: Sticker)
