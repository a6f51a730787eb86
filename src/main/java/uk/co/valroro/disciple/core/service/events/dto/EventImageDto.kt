package uk.co.valroro.disciple.core.service.events.dto

/**
 * An image of an event (or a user's avatar): its id, which may be missing, and its versions by
 * name.
 */
class EventImageDto(
    val id: Long? = null,
    val versions: Map<String, EventsImageVersionDto> = emptyMap()
)
