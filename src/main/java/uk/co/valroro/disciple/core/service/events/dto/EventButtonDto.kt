package uk.co.valroro.disciple.core.service.events.dto

/**
 * A button of an event that opens url; premiumOnly and secret ones are for subscribers.
 */
class EventButtonDto(
    val id: Long? = null,
    val title: String? = null,
    val url: String? = null,
    val premiumOnly: Boolean = false,
    val secret: Boolean = false
)
