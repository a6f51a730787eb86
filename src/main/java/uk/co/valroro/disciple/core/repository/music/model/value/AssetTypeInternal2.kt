package uk.co.valroro.disciple.core.repository.music.model.value

/**
 * The media an archive item plays or shows.
 */
enum class AssetTypeInternal2 {
    IMAGE_ASSET, VIDEO_ASSET, AUDIO_ASSET, NO_ASSET, UNKNOWN_ASSET
}
