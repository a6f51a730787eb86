/*
 * Wraps ImageVersions in WebpVersions, converting to and from the core ImageFromApi and reporting
 * an aspect ratio.
 */
package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

class WallGif(val webp: WebpVersions) {

    companion object {
        fun fromCore(entry: ImageFromApi): WallGif {
            return WallGif(WebpVersions(ImageVersions.fromCore(entry.versions)))
        }
    }

    fun toCore(): ImageFromApi {
        return ImageFromApi("", webp.versions!!.toCore())
    }

    fun getAspectRatio(): Float {
        // Yields 0 when versions is null.
        return webp.versions?.getAspectRatio() ?: 0f
    }
}
