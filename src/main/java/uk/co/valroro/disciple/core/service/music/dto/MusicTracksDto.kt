/*
 * Holds a fixed reference to a mutable, initially empty list of tracks.
 */
package uk.co.valroro.disciple.core.service.music.dto

class MusicTracksDto {
    val tracks: ArrayList<ArchiveItemDto> = ArrayList()
}
