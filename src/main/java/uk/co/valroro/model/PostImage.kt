/*
 * Holds an image or media entry attached to a post, and moves it between Android Parcels and the
 * core ImageFromApi model. The Parcel constructor and writeToParcel must handle the eleven fields
 * in the same order and encodings, and CREATOR routes unparcelling through that constructor. The
 * version-dependent accessors and toCore delegate to versions and throw NullPointerException when
 * it is null.
 */
package uk.co.valroro.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

class PostImage(
    val id: Long = 0,
    val hidePublishedDate: Boolean = false,
    val versions: ImageVersions? = null,
    val fileUrl: String? = null,
    val duration: Int? = null,
    val image: PostImage? = null,
    val title: String? = null,
    val summary: String? = null,
    val publishedAt: DateTime? = null,
    val displayUrl: String? = null,
    val checkForAd: Boolean = false
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. Booleans come back from ints, so a
     * stored 1 gives true and any other value gives false.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readInt() == 1,
        source.readParcelable(ImageVersions::class.java.classLoader),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readParcelable(PostImage::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readSerializable() as DateTime?,
        source.readString(),
        1 == source.readInt()
    )

    val aspectRatio: Float
        get()= versions!!.aspectRatio

    fun toCore(): ImageFromApi {
        return ImageFromApi(this.id.toString(),this.versions!!.toCore())
    }

    fun getPreferredVersionUrl(px: Float): String? {
            return versions!!.getPreferredVersionUrl(px)
    }

    fun getPreferredVersion(context: Context): ImageVersion {
            return versions!!.getPreferredVersion(context)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(if (hidePublishedDate) 1 else 0)
        dest.writeParcelable(versions, 0)
        dest.writeString(fileUrl)
        // writeValue is used instead of writeInt so that a null duration survives the round trip
        // through readValue.
        dest.writeValue(duration)
        // The nested PostImage is written through its own writeToParcel, so a chain of images is
        // parcelled recursively, and a null image reads back as null.
        dest.writeParcelable(image, 0)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeSerializable(publishedAt)
        dest.writeString(displayUrl)
        dest.writeInt((if (checkForAd) 1 else 0))
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "PostImage(id=$id, versions=$versions, fileUrl=$fileUrl, duration=$duration, image=$image, title=$title, summary=$summary, publishedAt=$publishedAt, displayUrl=$displayUrl, checkForAd=$checkForAd)"
    }

    /**
     * Compares every property except hidePublishedDate, so two images that differ only in that
     * flag are equal. hashCode leaves the same field out, which keeps equal objects with equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostImage) return false

        if (id != other.id) return false
        if (versions != other.versions) return false
        if (fileUrl != other.fileUrl) return false
        if (duration != other.duration) return false
        if (image != other.image) return false
        if (title != other.title) return false
        if (summary != other.summary) return false
        if (publishedAt != other.publishedAt) return false
        if (displayUrl != other.displayUrl) return false
        if (checkForAd != other.checkForAd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (versions?.hashCode() ?: 0)
        result = 31 * result + (fileUrl?.hashCode() ?: 0)
        // duration is already an Int, so its value serves as its hash, and a null duration counts
        // as 0.
        result = 31 * result + (duration ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (publishedAt?.hashCode() ?: 0)
        result = 31 * result + (displayUrl?.hashCode() ?: 0)
        result = 31 * result + checkForAd.hashCode()
        return result
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostImage> = object : Parcelable.Creator<PostImage> {
            override fun createFromParcel(source: Parcel): PostImage = PostImage(source)
            override fun newArray(size: Int): Array<PostImage?> = arrayOfNulls(size)
        }

        /**
         * Only id and versions are filled, and every other field keeps its default. The string id
         * must parse as a Long, or toLong throws NumberFormatException.
         */
        fun fromCore(entry:ImageFromApi): PostImage{
            return PostImage(id = entry.id.toLong(), versions = ImageVersions.fromCore(entry.versions))
        }
    }
}
