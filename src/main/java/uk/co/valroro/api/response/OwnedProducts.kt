package uk.co.valroro.api.response

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.logging.Logger2

/**
 * The names of the server's products (archive items, sticker packs) that the user has bought.
 */
class OwnedProducts(val ownedProducts: List<String>?) : Parcelable {

    constructor(source: Parcel) : this(source.createStringArrayList())

    /**
     * A null or empty name is never owned.
     */
    fun contains(productName: String?): Boolean =
            !productName.isNullOrEmpty() && ownedProducts?.contains(productName) == true

    fun log() {
        Logger2.log("OwnedProducts", ownedProducts)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(ownedProducts)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OwnedProducts> = object : Parcelable.Creator<OwnedProducts> {
            override fun createFromParcel(source: Parcel): OwnedProducts = OwnedProducts(source)
            override fun newArray(size: Int): Array<OwnedProducts?> = arrayOfNulls(size)
        }
    }
}
