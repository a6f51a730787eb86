package uk.co.valroro.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A custom profile field that the artist defined, and the user's value for it once populated.
 */
class CustomUserField(val id: Int, val title: String?, val valueType: ValueType) : Parcelable {
    var customValue: CustomValue? = null
    // Whether the user must fill the field; null (not sent) counts as optional.
    var mandatory: Boolean? = null

    constructor(source: Parcel) : this(source.readInt(), source.readString(), source.readSerializable() as ValueType) {
        customValue = source.readParcelable(CustomValue::class.java.classLoader)
        mandatory = source.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeSerializable(valueType)
        dest.writeParcelable(customValue, flags)
        dest.writeValue(mandatory)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomUserField> = object : Parcelable.Creator<CustomUserField> {
            override fun createFromParcel(source: Parcel) = CustomUserField(source)
            override fun newArray(size: Int): Array<CustomUserField?> = arrayOfNulls(size)
        }
    }
}
