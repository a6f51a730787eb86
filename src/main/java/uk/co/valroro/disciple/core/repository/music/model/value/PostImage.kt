/*
 * Writes an archive file's fields into a Parcel and reads them back through CREATOR, in one fixed
 * order that both sides must keep. A nested image is written recursively after a 1 or 0 flag, so a
 * chain of images of any depth round-trips and ends where the flag is 0.
 */
package uk.co.valroro.disciple.core.repository.music.model.value

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2

/**
 * A file of the archive: its image, its address and duration, and a nested image (such as a
 * track's cover).
 */
class PostImage(
        val id: Long,
        val hidePublishedDate: Boolean,
        val imageFromApi: ImageFromApi,
        val fileUrl: String?,
        val duration: Int?,
        val image: PostImage?,
        val title: String?,
        val summary: String?,
        val publishedAt: DateTime?,
        val displayUrl: String?,
        val checkForAd: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(if (hidePublishedDate) 1 else 0)
        // imageFromApi is split into its id and its versions; the reader rebuilds it from the
        // string, turning a null id into an empty one, and from ImageVersions2 reading the parcel
        // at this same point.
        dest.writeString(imageFromApi.id)
        imageFromApi.versions.writeToParcel(dest, 0)
        dest.writeString(fileUrl)
        dest.writeValue(duration)
        dest.writeInt(if (image != null) 1 else 0)
        image?.writeToParcel(dest, 0)
        dest.writeString(title)
        dest.writeString(summary)
        // The date goes as epoch milliseconds through writeValue, so a missing date stays null and
        // a present one comes back as a DateTime of the same instant.
        dest.writeValue(publishedAt?.millis)
        dest.writeString(displayUrl)
        dest.writeInt(if (checkForAd) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostImage> = object : Parcelable.Creator<PostImage> {
            override fun createFromParcel(parcel: Parcel): PostImage = PostImage(
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    ImageFromApi(parcel.readString().orEmpty(), ImageVersions2(parcel)),
                    parcel.readString(),
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    if (parcel.readInt() != 0) createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { DateTime(it) },
                    parcel.readString(),
                    parcel.readInt() != 0)

            override fun newArray(size: Int): Array<PostImage?> = arrayOfNulls(size)
        }
    }
}
