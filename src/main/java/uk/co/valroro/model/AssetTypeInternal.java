package uk.co.valroro.model;

/**
 * How an archive item is shown: as an image, a video, played as audio, or not as media at all.
 */
public enum AssetTypeInternal {
    IMAGE_ASSET,
    VIDEO_ASSET,
    AUDIO_ASSET,
    NO_ASSET,
    UNKNOWN_ASSET
}
