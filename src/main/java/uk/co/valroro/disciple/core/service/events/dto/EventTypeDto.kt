package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName

/**
 * The kind of an event, by the server's event_type value.
 */
enum class EventTypeDto {
    @SerializedName("gig")
    GIG,
    @SerializedName("other")
    OTHER
}
