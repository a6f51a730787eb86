package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * What a link card shows: the page's image and title, and the address it opens.
 */
interface LinkPreview {
    val fullLinkUrl: String?
    val imageUrl: String
    val title: String?
}
