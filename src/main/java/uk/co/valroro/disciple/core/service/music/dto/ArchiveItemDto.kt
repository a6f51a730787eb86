package uk.co.valroro.disciple.core.service.music.dto

/**
 * An archive item (an album, folder or file): its file and its metadata; premiumOnly ones are for
 * subscribers.
 */
class ArchiveItemDto(
    val id: Long = 0,
    val name: String? = null,
    val fileType: String? = null,
    val file: ArchiveImageDto? = null,
    val meta: MetadataDto? = null,
    val premiumOnly: Boolean = false
)
