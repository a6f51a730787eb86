/*
 * Carries an album's or track's details between Android components in a Parcel. writeToParcel
 * writes the nineteen fields in constructor order and CREATOR reads them back in that same order,
 * so both lists must change together: a field added, dropped or moved on one side shifts every
 * later read.
 */
package uk.co.valroro.disciple.core.repository.music.model.value

import android.os.Parcel
import android.os.Parcelable

/**
 * An album's or track's details: release data, images and its links to music services. duration
 * is in milliseconds.
 */
class Metadata2(
        val title: String?,
        val description: String?,
        val upc: String?,
        val isrc: String?,
        val artistsNames: Array<String>?,
        val releaseDate: String?,
        val copyright: String?,
        val type: String?,
        val credits: String?,
        val coverImage: PostImage?,
        val secondaryImage: PostImage?,
        val thumbnail: PostImage?,
        val artwork: Array<PostImage>?,
        val duration: Int?,
        val spotifyUrl: String?,
        val appleMusicUrl: String?,
        val linkUrl: String?,
        val linksAppearNative: Boolean,
        val linksShareable: Boolean
) : Parcelable {

    /**
     * None of the fields is a file descriptor, so the content flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(upc)
        dest.writeString(isrc)
        dest.writeStringArray(artistsNames)
        dest.writeString(releaseDate)
        dest.writeString(copyright)
        dest.writeString(type)
        dest.writeString(credits)
        // writeTypedObject writes a presence flag before each image, so a null image comes back as
        // null from readTypedObject.
        dest.writeTypedObject(coverImage, 0)
        dest.writeTypedObject(secondaryImage, 0)
        dest.writeTypedObject(thumbnail, 0)
        // Read back with createTypedArray, whose entries are nullable, so the reader drops nulls
        // before making an Array<PostImage>.
        dest.writeTypedArray(artwork, 0)
        // writeValue keeps a null duration apart from 0; the reader casts readValue back to Int?.
        dest.writeValue(duration)
        dest.writeString(spotifyUrl)
        dest.writeString(appleMusicUrl)
        dest.writeString(linkUrl)
        // Booleans go as 1 or 0; the reader takes any non-zero int as true.
        dest.writeInt(if (linksAppearNative) 1 else 0)
        dest.writeInt(if (linksShareable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata2> = object : Parcelable.Creator<Metadata2> {
            override fun createFromParcel(parcel: Parcel) = Metadata2(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArray(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readTypedObject(PostImage.CREATOR),
                    parcel.readTypedObject(PostImage.CREATOR),
                    parcel.readTypedObject(PostImage.CREATOR),
                    parcel.createTypedArray(PostImage.CREATOR)?.filterNotNull()?.toTypedArray(),
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)

            override fun newArray(size: Int): Array<Metadata2?> = arrayOfNulls(size)
        }
    }
}
