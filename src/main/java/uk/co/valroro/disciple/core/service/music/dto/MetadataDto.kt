package uk.co.valroro.disciple.core.service.music.dto

/**
 * An album's or track's details: release data, images and the links to music services. duration
 * is in milliseconds.
 */
class MetadataDto(
    val title: String? = null,
    val description: String? = null,
    val upc: String? = null,
    val isrc: String? = null,
    val artistsNames: Array<String>? = null,
    val releaseDate: String? = null,
    val copyright: String? = null,
    val type: String? = null,
    val credits: String? = null,
    val coverImage: ArchiveImageDto? = null,
    val secondaryImage: ArchiveImageDto? = null,
    val thumbnail: ArchiveImageDto? = null,
    val artwork: Array<ArchiveImageDto>? = null,
    val duration: Int? = null,
    val androidSpotifyUrl: String? = null,
    val androidAppleMusicUrl: String? = null,
    val androidLinkUrl: String? = null,
    val linksAppearNative: Boolean = false,
    val linksShareable: Boolean = false
)
