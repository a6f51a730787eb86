package uk.co.valroro.model

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.repository.account.model.entity.Choice

/**
 * A custom profile field that the artist defined, and the user's value for it once populated.
 */
class CustomUserField(val id: Int, val title: String?, val valueType: ValueType) : Parcelable {
    var customValue: CustomValue? = null
    // Whether the user must fill the field; null (not sent) counts as optional.
    var mandatory: Boolean? = null
    // What a multiple-choice field offers, as the server sends it with the field.
    var choices: List<Choice>? = null

    constructor(source: Parcel) : this(source.readInt(), source.readString(), source.readSerializable() as ValueType) {
        customValue = source.readParcelable(CustomValue::class.java.classLoader)
        mandatory = source.readValue(Boolean::class.java.classLoader) as Boolean?
        choices = List(source.readInt()) { Choice(source.readInt(), source.readString()) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeSerializable(valueType)
        dest.writeParcelable(customValue, flags)
        dest.writeValue(mandatory)
        dest.writeInt(choices?.size ?: 0)
        choices?.forEach { dest.writeInt(it.id); dest.writeString(it.name) }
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
