package uk.co.valroro.disciple.core.repository.events.model.entity

/**
 * A button of an event that opens url. A premium one is for subscribers only; a secret one is
 * opened inside the app, any other in the browser.
 */
class EventButton(
        val id: String,
        val text: String,
        val url: String,
        val premiumOnly: Boolean,
        val secret: Boolean
) {
    val isPremium: Boolean
        get() = premiumOnly

    val subscriptionRequired: Boolean
        get() = premiumOnly

    val isExternal: Boolean
        get() = !secret

    val external: Boolean
        get() = isExternal
}
