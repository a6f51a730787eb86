package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * An item of an endless list; lists find, merge and replace items by this id.
 */
interface WithEntityId {
    val id: String
}
