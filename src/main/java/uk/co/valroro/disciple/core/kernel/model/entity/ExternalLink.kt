package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * A web page linked from a post or comment, with the Open Graph data read from it.
 */
class ExternalLink(
    val canonicalUrl: String?,
    val url: String?,
    val type: String?,
    override val imageUrl: String,
    override val title: String?,
    val siteName: String?,
    val description: String?
) : LinkPreview {
    // The canonical address when the page gives one, else the address that was linked.
    override val fullLinkUrl: String?
        get() = canonicalUrl ?: url
}
