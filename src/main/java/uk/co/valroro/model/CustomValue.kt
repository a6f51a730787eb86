/*
 * A parcelable value for a custom field, keyed by field id, that formats dates for display and
 * converts to the core entity.
 */
package uk.co.valroro.model

import android.os.Parcel
import android.os.Parcelable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue as CoreCustomValue
import uk.co.valroro.disciple.core.repository.account.model.role.AccountProvider

class CustomValue(val fieldId: Int, var value: String, var valueType: ValueType) : Parcelable {
    var title: String? = ""
    var `public`: Boolean? = true

    /**
     * Date values are parsed from yyyy-MM-dd and reformatted in the device locale's short style,
     * while other types show the raw string.
     */
    fun getPrettyString(): String = when (valueType) {
        ValueType.date -> DateFormat.getDateInstance(DateFormat.SHORT).format(getDate())
        else -> value
    }

    /**
     * The fixed Locale.US keeps parsing independent of the device locale, and a value that cannot
     * be parsed makes parse throw ParseException.
     */
    fun getDate(): Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value)

    /**
     * Reads fields in the same order writeToParcel writes them, so a restored instance has title
     * "" and public true.
     */
    constructor(source: Parcel) : this(
        fieldId = source.readInt(),
        value = source.readString(),
        valueType = source.readSerializable() as ValueType
    )

    /**
     * The core entity keeps only id and value, with AccountProvider.NONE, and drops type, title
     * and public.
     */
    fun toCore(): CoreCustomValue =
        CoreCustomValue(
            fieldId,
            value,
            AccountProvider.NONE
        )

    override fun toString(): String =
        "CustomValue(fieldId=$fieldId, value=$value, valueType=$valueType, title=$title, public=${`public`})"

    override fun describeContents(): Int = 0

    // Only fieldId, value and valueType are parcelled; title and public are not
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(fieldId)
        writeString(value)
        writeSerializable(valueType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomValue> = object : Parcelable.Creator<CustomValue> {
            override fun createFromParcel(source: Parcel): CustomValue = CustomValue(source)
            override fun newArray(size: Int): Array<CustomValue?> = arrayOfNulls(size)
        }
    }
}
