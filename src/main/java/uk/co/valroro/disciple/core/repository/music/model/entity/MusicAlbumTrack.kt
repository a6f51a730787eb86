/*
 * Represents one track as its album, the album's list of track entries (each a MusicAlbum) and an
 * index into that list, with id, name and URL taken from the entry at that index. Parcelling
 * writes the album, the entry count, each entry and then the index, and TrackCreator reads them
 * back in that same order. Iterating yields one track per index from this one to the end of the
 * list, which toPlaylist collects. play points a MediaPlayer at the downloaded file when there is
 * one, otherwise at the entry's URL.
 */
package uk.co.valroro.disciple.core.repository.music.model.entity

import android.content.Context
import android.media.MediaPlayer
import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

class MusicAlbumTrack(
        val album: MusicAlbum,
        val albumTracks: List<MusicAlbum>,
        val trackIndex: Int
) : Parcelable, Iterable<MusicAlbumTrack>, WithEntityId {
    class TrackCreator : Parcelable.Creator<MusicAlbumTrack> {
        /**
         * The reads must match writeToParcel's order: the count read here sizes the list before
         * the entries are read.
         */
        override fun createFromParcel(parcel: Parcel) = MusicAlbumTrack(
                album = MusicAlbum.CREATOR.createFromParcel(parcel),
                albumTracks = MutableList(parcel.readInt(), { MusicAlbum.CREATOR.createFromParcel(parcel) }),
                trackIndex = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<MusicAlbumTrack>(size)
    }

    /**
     * Resolved once at construction, so an index outside albumTracks fails when the object is
     * built.
     */
    val track = albumTracks[trackIndex]

    override val id = track.id

    fun getName(): String? = track.name

    /**
     * Neither this field nor alternativeInfo is written to the parcel, so both return to their
     * defaults after unparcelling.
     */
    var alternativeImageUrl: String? = null
    var alternativeInfo: Boolean = false

    /**
     * A track with no URL gives an empty string.
     */
    fun getFileUrl(): String = track.fileUrl ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        album.writeToParcel(parcel, 0)
        parcel.writeInt(albumTracks.size)
        albumTracks.forEach { track -> track.writeToParcel(parcel, 0) }
        parcel.writeInt(trackIndex)
    }

    override fun describeContents() = 0

    // Walks the album from this track to its last track
    override fun iterator(): kotlin.collections.Iterator<MusicAlbumTrack> = object : kotlin.collections.Iterator<MusicAlbumTrack> {
        var iteratorIndex = trackIndex

        override fun hasNext() = iteratorIndex < albumTracks.size

        // Each track shares the same album and list; for index 2 of 5 entries this yields indexes
        // 2, 3 and 4.
        override fun next() = MusicAlbumTrack(album, albumTracks, iteratorIndex++)
    }

    fun isDownloaded(context: Context) = track.isDownloaded(context)

    fun getDownloadedFile(context: Context) = track.getDownloadFile(context)

    fun toPlaylist(): List<MusicAlbumTrack> = toMutableList()

    fun play(context: Context, mp: MediaPlayer) {
        if (isDownloaded(context)) {
            // The descriptor is handed over while the stream is open, and use closes the stream
            // right after.
            getDownloadedFile(context).inputStream().use { fis ->
                mp.setDataSource(fis.fd)
            }
        } else {
            mp.setDataSource(getFileUrl())
        }

    }

    companion object {

        @JvmField val CREATOR = TrackCreator()

        val TRACK_DOWNLOADS = "TrackDownloads4"
    }
}
