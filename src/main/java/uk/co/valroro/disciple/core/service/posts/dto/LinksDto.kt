package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A post's links: the address of its image and whether it may be shared.
 */
class LinksDto(val image: Image? = null) {

    class Image(
        val url: String? = null,
        val shareable: Boolean = false
    )
}
