package uk.co.valroro.disciple.core.repository.events.model.entity

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto

/**
 * An event. A gig is dated as the venue gives it (originalDateTime, or at read with its own
 * offset); any other event in the phone's time. Its date parts are empty when it has no date, its
 * time also when the event has none.
 */
class Event2(
        override val id: String,
        val location: String,
        val name: String,
        val venue: String,
        val at: String,
        val hasTime: Boolean,
        val description: String,
        val ticketUrl: String,
        val eventType: EventTypeDto,
        val images: List<ImageFromApi>,
        val originalDateTime: DateTime?,
        val phoneDateTime: DateTime?,
        val buttons: List<EventButton>
) : WithEntityId {

    val dateTime: DateTime?
        get() = if (eventType == EventTypeDto.GIG) originalDateTime ?: parseAt() else phoneDateTime

    val dayOfWeek: String
        get() = dateTime?.dayOfWeek()?.asText.orEmpty()

    val dayOfMonth: String
        get() = dateTime?.dayOfMonth()?.asText.orEmpty()

    val month: String
        get() = dateTime?.monthOfYear()?.asShortText.orEmpty()

    val year: String
        get() = dateTime?.year()?.asText.orEmpty()

    val time: String
        get() = if (hasTime) dateTime?.toString(DateTimeFormat.shortTime()).orEmpty() else ""

    // The first image's versions; null when the event has no image.
    val imageVersions: ImageVersions2?
        get() = images.firstOrNull()?.versions

    private fun parseAt(): DateTime? =
            try {
                ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(at)
            } catch (e: IllegalArgumentException) {
                null
            }
}
