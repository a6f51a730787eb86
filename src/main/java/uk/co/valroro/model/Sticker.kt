/*
 * Carries a sticker's id and its optional PNG image across Android Parcels. It writes the id and
 * then png, and the secondary constructor that CREATOR calls reads them back in that order.
 */
package uk.co.valroro.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A sticker of a sticker pack; it is posted as a comment by its id.
 */
class Sticker(val id: String, val png: PostImage?) : Parcelable {

    fun imageVersions(): ImageVersions? = png?.versions

    /**
     * readString()!! throws if the id comes back null, while png may come back null.
     */
    constructor(source: Parcel) : this(source.readString()!!, source.readParcelable<PostImage>(PostImage::class.java.classLoader))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(png, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = object : Parcelable.Creator<Sticker> {
            override fun createFromParcel(source: Parcel) = Sticker(source)
            override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
        }
    }
}
