package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * The button under a post that opens url. A secret url is only for subscribers; productName is
 * the store product that unlocks it.
 */
class ActionButton(
    val id: Long,
    val text: String?,
    val url: String?,
    val secret: Boolean,
    val productName: String?
) {
    val label: String?
        get() = text
}
