package uk.co.valroro.disciple.core.service.music.dto

/**
 * GET /api/v1/music_albums/{id}: one album.
 */
class MusicAlbumResponseDto(val album: ArchiveItemDto? = null)
