/*
 * Converts event DTOs from the service layer into repository entities, replacing missing fields
 * with empty strings, false, zero or OTHER. convertEvent drives the flow and hands each image to
 * convertImage and each button to convertButton. convertImage maps every version entry through the
 * entry overload of convertImageVersion, which calls the value overload. Items that have no id
 * become null, and mapNotNull filters them out, so an event keeps only its identified children.
 * All functions are stateless companion members.
 */
package uk.co.valroro.disciple.core.repository.events.converters

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton
import uk.co.valroro.disciple.core.service.events.dto.EventButtonDto
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventImageDto
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto
import uk.co.valroro.disciple.core.service.events.dto.EventsImageVersionDto

class EventsConverters {

    companion object {
        // Events, buttons and images without an id are dropped (null).
        fun convertEvent(it: EventDto): Event2? {
            val id = it.id ?: return null
            return Event2(
                    id.toString(),
                    it.location.orEmpty(),
                    it.title.orEmpty(),
                    it.venue.orEmpty(),
                    it.at.orEmpty(),
                    it.hasTime ?: false,
                    it.description.orEmpty(),
                    it.ticketUrl.orEmpty(),
                    it.eventType ?: EventTypeDto.OTHER,
                    it.images?.mapNotNull { image -> convertImage(image) }.orEmpty(),
                    it.originalDateTime,
                    it.phoneDateTime,
                    it.buttons?.mapNotNull { button -> convertButton(button) }.orEmpty()
            )
        }

        /**
         * premiumOnly and secret are passed through unchanged, while title and url fall back to
         * empty strings.
         */
        fun convertButton(it: EventButtonDto): EventButton? {
            val id = it.id ?: return null
            return EventButton(
                    id.toString(),
                    it.title.orEmpty(),
                    it.url.orEmpty(),
                    it.premiumOnly,
                    it.secret
            )
        }

        fun convertImage(it: EventImageDto): ImageFromApi? {
            val id = it.id ?: return null
            // Each version keeps its map key, so an entry ("thumb", dto) becomes the pair
            // ("thumb", converted dto), and toMap rebuilds the keyed map from these pairs.
            val versions = ImageVersions2(
                    it.versions
                            .map { entry -> convertImageVersion(entry) }
                            .toMap())
            return ImageFromApi(id.toString(), versions)
        }

        /**
         * Missing dimensions become 0, so callers cannot tell an absent width or height from a
         * real zero.
         */
        fun convertImageVersion(value: EventsImageVersionDto) = ImageVersion2(
                value.baseUrl.orEmpty(),
                value.thumbnailUrl.orEmpty(),
                value.extension.orEmpty(),
                value.mimeType.orEmpty(),
                value.width ?: 0,
                value.height ?: 0
        )

        fun convertImageVersion(entry: Map.Entry<String, EventsImageVersionDto>): Pair<String, ImageVersion2> {
            return Pair(entry.key, convertImageVersion(entry.value))
        }
    }
}
