/*
 * Carries a sticker pack's data and moves it through Android Parcels. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, with the sticker count written before the stickers.
 */
package uk.co.valroro.model

import android.os.Parcel
import android.os.Parcelable

data class StickerPack(val id: Long,
                  val title: String,
                  val description: String,
                  val status: String,
                  val thumbnail: Sticker,
                  private val productName: String?,
                  val stickers: Array<Sticker>) : Parcelable {
    /**
     * Returns an empty string in place of a null productName.
     */
    fun getProductName() = productName ?: ""

    /**
     * Any status other than exactly "free" counts as premium, including differently cased values.
     */
    val isPremium get() = status != "free"

    /**
     * Reads must follow writeToParcel's order: the size is read first, then that many Stickers are
     * read in sequence.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable<Sticker>(Sticker::class.java.classLoader),
            source.readString(),
            Array<Sticker>(source.readInt(), { source.readParcelable<Sticker>(Sticker::class.java.classLoader) })
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // A null dest skips every write.
        dest?.writeLong(id)
        dest?.writeString(title)
        dest?.writeString(description)
        dest?.writeString(status)
        dest?.writeParcelable(thumbnail, 0)
        dest?.writeString(productName)
        // The count precedes the elements so the reading constructor knows the array size.
        dest?.writeInt(stickers.size)
        stickers.forEach {
            dest?.writeParcelable(it, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerPack> = object: Parcelable.Creator<StickerPack> {
            override fun createFromParcel(source: Parcel): StickerPack = StickerPack(source)

            override fun newArray(size: Int): Array<StickerPack?> = arrayOfNulls(size)
        }
    }
}
