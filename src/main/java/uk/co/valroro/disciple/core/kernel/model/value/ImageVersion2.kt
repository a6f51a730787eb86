/*
 * Holds one image size and carries it across a Parcel. writeToParcel and CREATOR must keep the
 * same order, four strings then width and height, or fields are read into the wrong places.
 */
package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable

/**
 * One size of an image. The fields are the same as in the app's model.ImageVersion.
 */
data class ImageVersion2(
    val baseUrl: String,
    val thumbnailUrl: String,
    val extension: String,
    val mimeType: String,
    val width: Int,
    val height: Int
) : Parcelable {

    // The thumbnail when there is one, else the full image.
    val url: String
        get() = if (thumbnailUrl.isNotEmpty()) thumbnailUrl else baseUrl

    /**
     * Float division: 1920 by 1080 gives about 1.78. A height of 0 gives Infinity, or NaN when the
     * width is 0 too, not an exception.
     */
    val aspectRatio: Float
        get() = width.toFloat() / height

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baseUrl)
        dest.writeString(thumbnailUrl)
        dest.writeString(extension)
        dest.writeString(mimeType)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageVersion2> {
            // orEmpty turns a null string into an empty one, so url then falls back to baseUrl.
            override fun createFromParcel(source: Parcel) = ImageVersion2(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<ImageVersion2?> = arrayOfNulls(size)
        }
    }
}
