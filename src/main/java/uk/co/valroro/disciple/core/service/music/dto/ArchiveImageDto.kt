package uk.co.valroro.disciple.core.service.music.dto

import org.joda.time.DateTime
import uk.co.valroro.disciple.core.service.events.dto.EventsImageVersionDto

/**
 * A file of the archive: its image versions by name, the file's address and duration, and a
 * nested image (e.g. a track's cover).
 */
class ArchiveImageDto(
    val id: Long = 0,
    val hidePublishedDate: Boolean = false,
    val versions: Map<String, EventsImageVersionDto> = emptyMap(),
    val fileUrl: String? = null,
    val duration: Int? = null,
    val image: ArchiveImageDto? = null,
    val title: String? = null,
    val summary: String? = null,
    val publishedAt: DateTime? = null,
    val displayUrl: String? = null,
    val checkForAd: Boolean = false
)
