package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.ActionButton as CoreActionButton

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
    fun toCore() = CoreActionButton(id, text, url, secret, productName)

    override fun toString() = "ActionButton(id=$id, text=$text, url=$url, secret=$secret, productName=$productName)"

    companion object {
        // A null button stays null.
        fun fromCore(button: CoreActionButton?): ActionButton? = button?.let {
            ActionButton(it.id, it.text, it.url, it.secret, it.productName)
        }
    }
}
