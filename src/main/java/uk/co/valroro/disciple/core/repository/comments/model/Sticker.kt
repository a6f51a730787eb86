package uk.co.valroro.disciple.core.repository.comments.model

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * A sticker posted as a comment; it is shown from its webp rendition, else from its png.
 */
class Sticker(val id: Long, val png: ImageFromApi?, val webp: ImageFromApi?) {
    val image: ImageFromApi?
        get() = webp ?: png
}
