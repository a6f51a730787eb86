package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.ExternalLink as CoreExternalLink

/**
 * A web page linked from a post or comment, with the Open Graph data read from it.
 */
class ExternalLink(
    val canonicalUrl: String?,
    val url: String?,
    val type: String?,
    val imageUrl: String?,
    val title: String?,
    val siteName: String?,
    val description: String?
) {
    // The core link needs an image address; a page without one gets "".
    fun toCore() = CoreExternalLink(canonicalUrl, url, type, imageUrl ?: "", title, siteName, description)

    companion object {
        fun fromCore(link: CoreExternalLink) =
            ExternalLink(link.canonicalUrl, link.url, link.type, link.imageUrl, link.title, link.siteName, link.description)
    }
}
