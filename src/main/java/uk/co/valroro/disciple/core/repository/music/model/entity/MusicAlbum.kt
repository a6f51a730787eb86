/*
 * Wraps a music archive item as a Parcelable entity whose display values (cover, duration, release
 * date, deep links, image versions) are derived from its file and metadata. imageVersions is
 * resolved once at construction, while the other derived values are getters that read file and
 * meta on every access. Two albums are equal when their ids match, and the id is also the
 * downloaded file's name. writeToParcel and CREATOR must write and read the fields in the same
 * order.
 */
package uk.co.valroro.disciple.core.repository.music.model.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.music.model.value.ArchiveItemType2
import uk.co.valroro.disciple.core.repository.music.model.value.Metadata2
import uk.co.valroro.disciple.core.repository.music.model.value.MusicProvider
import uk.co.valroro.disciple.core.repository.music.model.value.PostImage

class MusicAlbum(
        override var id: String,
        val name: String?,
        val fileType: String?,
        var file: PostImage?,
        var meta: Metadata2?,
        var premiumOnly: Boolean
) : Parcelable, WithEntityId {

    /**
     * Computed once when the object is created, so later reassignment of file or meta does not
     * change it.
     */
    val imageVersions = convertImageVersions()
    val musicFileType: ArchiveItemType2
        get() = ArchiveItemType2.fromServerFileType(fileType)

    // The file's nested image, such as a track's cover.
    val image: PostImage?
        get() = file?.image

    /**
     * Falls back to the secondary image when the metadata has no cover image.
     */
    val coverImage: PostImage?
        get() = meta?.let { it.coverImage ?: it.secondaryImage }

    val copyright: String?
        get() = meta?.copyright

    val releaseDate: String?
        get() = meta?.releaseDate

    val duration : Int
        get() {
            // A local copy of the mutable property keeps the null check and the read consistent.
            val meta = meta

            return if (meta != null && meta.duration != null) {
                // Integer division drops the remainder: a metadata duration of 215999 gives 215,
                // while the file's duration is used unchanged.
                meta.duration!! / 1000
            } else {
                // Zero if meta has no duration and file is null.
                file?.duration ?: 0
            }
        }

    val releaseDateFormatted: String
        get() {
            // Converts "yyyy-MM-dd" to "MMM yyyy", for example "2019-03-05" becomes "Mar 2019" in
            // the default locale; unparseable text is returned as is, and a null date gives "".
            val releasedAt = releaseDate?.let { releaseDate ->
                val formatter = SimpleDateFormat("yyyy-MM-dd")

                try {
                    val date = formatter.parse(releaseDate)
                    SimpleDateFormat("MMM yyyy").format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    releaseDate
                }
            }

            return releasedAt ?: ""
        }

    val hasDeeplinks: Boolean
        get() = spotifyUrl != null || appleMusicUrl != null

    val appleMusicUrl: String?
        get() = meta?.appleMusicUrl

    val spotifyUrl: String?
        get() = meta?.spotifyUrl

    val isSubscriberOnly: Boolean
        get() = premiumOnly

    val fileUrl: String?
        get() = file?.fileUrl

    val downloadFileName: String
        get() = id

    /**
     * Any provider other than Spotify or Apple Music yields null.
     */
    fun getDeepLink(musicService: MusicProvider) = when (musicService) {
        MusicProvider.SPOTIFY -> spotifyUrl
        MusicProvider.APPLE_MUSIC -> appleMusicUrl
        else -> null
    }

    /**
     * Because the name is the id, albums with the same id resolve to the same file inside the
     * track downloads folder.
     */
    fun getDownloadFile(context: Context): File = File(context.getExternalFilesDir(MusicAlbumTrack.TRACK_DOWNLOADS), downloadFileName)

    fun isDownloaded(context: Context): Boolean = getDownloadFile(context).exists()

    /**
     * Only the id is compared, which matches hashCode; other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MusicAlbum

        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    // Uses the file's non-empty versions, then its nested image, then the cover image
    private fun convertImageVersions(): ImageVersions2? = file?.run {
        imageFromApi?.imageVersions?.takeIf {
            it.versions.isNotEmpty()
        } ?: image?.run {
            // If the file has no non-empty versions and no nested image, this block yields null
            // and the cover image is tried. Unlike the first step, these fallbacks assert that the
            // versions exist and do not check whether they are empty.
            imageFromApi!!.imageVersions!!
        }
    } ?: coverImage?.run {
        imageFromApi!!.imageVersions!!
    }

    override fun describeContents(): Int = 0

    /**
     * Each nullable nested object is preceded by a 1 or 0 flag, and the boolean is written as an
     * int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(name)
        writeString(fileType)
        if (file != null) {
            writeInt(1)
            file!!.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }

        if (meta != null) {
            writeInt(1)
            meta!!.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }

        writeInt((if (premiumOnly) 1 else 0))
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MusicAlbum> = object : Parcelable.Creator<MusicAlbum> {

            // Reads in the order writeToParcel writes; a non-zero flag means the nested object
            // follows in the parcel.
            override fun createFromParcel(parcel: Parcel) = MusicAlbum(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) PostImage.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) Metadata2.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0)

            override fun newArray(size: Int): Array<MusicAlbum?> = arrayOfNulls(size)
        }
    }
}
