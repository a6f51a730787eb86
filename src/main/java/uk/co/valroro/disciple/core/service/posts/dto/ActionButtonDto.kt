package uk.co.valroro.disciple.core.service.posts.dto

/**
 * The button under a post; a secret url is for the buyers of productName.
 */
class ActionButtonDto(
    val id: Long = 0,
    val text: String? = null,
    val url: String? = null,
    val secret: Boolean = false,
    val productName: String? = null
)
