package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * Each quality may be null; e.g. a 640x360 low quality version gives aspectRatio 1.78.
 */
class VideoVersions(
    val lowQuality: VideoVersion?,
    val mediumQuality: VideoVersion?,
    val highQuality: VideoVersion?
) {

    // Width to height of the low quality version, 0 when there is none
    val aspectRatio: Float
        get() = if (lowQuality == null) 0f else lowQuality.width.toFloat() / lowQuality.height
}
