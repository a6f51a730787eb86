package uk.co.valroro.giphy

import android.os.Parcel
import android.os.Parcelable

/**
 * One GIF of a Giphy search: its Giphy id (sent as a gif id with a post or comment), hiRes for the
 * detail view and the post, loRes for thumbnails. Passed between screens as a Parcelable under
 * "GIPHY_PARCELABLE".
 */
class GifSet(val id: String, val hiRes: GifImage, val loRes: GifImage) : Parcelable {

    class GifImage(val url: String, val width: Int, val height: Int)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        for (image in listOf(hiRes, loRes)) {
            dest.writeString(image.url)
            dest.writeInt(image.width)
            dest.writeInt(image.height)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GifSet> {
            override fun createFromParcel(source: Parcel): GifSet {
                val id = source.readString() ?: ""
                val hiRes = GifImage(source.readString() ?: "", source.readInt(), source.readInt())
                val loRes = GifImage(source.readString() ?: "", source.readInt(), source.readInt())
                return GifSet(id, hiRes, loRes)
            }

            override fun newArray(size: Int): Array<GifSet?> = arrayOfNulls(size)
        }
    }
}
