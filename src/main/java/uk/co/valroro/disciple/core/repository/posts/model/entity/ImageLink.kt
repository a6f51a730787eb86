package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * Where a post's image leads, and whether that address may be shared.
 */
class ImageLink(val url: String?, val shareable: Boolean) {
    // A link that may not be shared is opened as a secret one.
    val isSecret: Boolean
        get() = !shareable
}
