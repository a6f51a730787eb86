package uk.co.valroro.disciple.core.service.events.dto

import org.joda.time.DateTime

/**
 * An event (a gig or another kind) as the server sends it; at is the time as the venue gives it.
 * An event without an id is not converted.
 */
class EventDto(
    val id: Long? = null,
    val location: String? = null,
    val title: String? = null,
    val venue: String? = null,
    val at: String? = null,
    val hasTime: Boolean? = null,
    val description: String? = null,
    val ticketUrl: String? = null,
    val eventType: EventTypeDto? = null,
    val images: List<EventImageDto>? = null,
    val originalDateTime: DateTime? = null,
    val phoneDateTime: DateTime? = null,
    val buttons: List<EventButtonDto>? = null
)
