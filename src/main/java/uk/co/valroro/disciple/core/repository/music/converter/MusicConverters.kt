/*
 * Maps the music service's archive DTOs into repository model objects, building a MusicAlbum from
 * an ArchiveItemDto together with its nested PostImage and Metadata2 values. Each converter
 * returns null for a null DTO, so a missing part stays null rather than failing. Image conversion
 * recurses through each image's nested image, and image versions are delegated to
 * EventsConverters.
 */
package uk.co.valroro.disciple.core.repository.music.converter

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.events.converters.EventsConverters
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.value.Metadata2
import uk.co.valroro.disciple.core.repository.music.model.value.PostImage
import uk.co.valroro.disciple.core.service.music.dto.ArchiveImageDto
import uk.co.valroro.disciple.core.service.music.dto.ArchiveItemDto
import uk.co.valroro.disciple.core.service.music.dto.MetadataDto

class MusicConverters {

    companion object {

        fun convertArchiveItem(dto: ArchiveItemDto?): MusicAlbum? = dto?.let {
            // The DTO's id is turned into a String because MusicAlbum keys on a String id.
            MusicAlbum(it.id.toString(), it.name, it.fileType, convertPostImage(it.file),
                    convertMeta(it.meta), it.premiumOnly)
        }

        fun convertPostImage(dto: ArchiveImageDto?): PostImage? = dto?.let {
            PostImage(it.id, it.hidePublishedDate, convertImageVersion(it), it.fileUrl, it.duration,
                    convertPostImage(it.image), it.title, it.summary, it.publishedAt, it.displayUrl, it.checkForAd)
        }

        fun convertPostImages(dtos: Array<ArchiveImageDto>?): Array<PostImage>? =
                dtos?.mapNotNull { convertPostImage(it) }?.toTypedArray()

        private fun convertMeta(dto: MetadataDto?): Metadata2? = dto?.let {
            Metadata2(it.title, it.description, it.upc, it.isrc, dto?.artistsNames, it.releaseDate, it.copyright,
                    it.type, it.credits, convertPostImage(it.coverImage), convertPostImage(it.secondaryImage),
                    convertPostImage(it.thumbnail), convertPostImages(it.artwork), it.duration,
                    it.androidSpotifyUrl, it.androidAppleMusicUrl, it.androidLinkUrl, it.linksAppearNative,
                    it.linksShareable)
        }

        private fun convertImageVersion(dto: ArchiveImageDto) =
                ImageFromApi(dto.id.toString(), dto.versions.entries.associate(EventsConverters.Companion::convertImageVersion).let(::ImageVersions2))
    }
}
