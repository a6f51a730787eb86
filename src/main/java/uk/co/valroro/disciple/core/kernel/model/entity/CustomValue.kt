package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import uk.co.valroro.disciple.core.kernel.model.value.ValueType2
import uk.co.valroro.disciple.core.repository.account.model.role.AccountProvider

/**
 * A user's value for one custom profile field. A date is held as yyyy-MM-dd; a multiple choice
 * field holds the chosen name.
 */
class CustomValue(val fieldId: Int, var value: String, val provider: AccountProvider) : Parcelable {

    // The field id as text, the key the field definitions are matched by.
    val key: String
        get() = fieldId.toString()

    val rawValue: String
        get() = value

    val type: AccountProvider
        get() = provider

    // Null when the value is not a yyyy-MM-dd date.
    fun getDate(): Date? =
        try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value)
        } catch (e: ParseException) {
            null
        }

    fun getChoice(): String? = value.ifEmpty { null }

    fun setChoice(choice: String) {
        value = choice
    }

    /**
     * The value as shown for a field of the given type: a date in the device's short date style,
     * anything else as it is stored.
     */
    fun formatValue(type: ValueType2): String {
        val date = if (type == ValueType2.DATE) getDate() else null
        return if (date != null) DateFormat.getDateInstance(DateFormat.SHORT).format(date) else value
    }

    fun formatted(type: ValueType2) = formatValue(type)

    fun getValueAsString(type: ValueType2) = formatValue(type)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fieldId)
        dest.writeString(value)
        dest.writeString(provider.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomValue> {
            override fun createFromParcel(source: Parcel) =
                CustomValue(source.readInt(), source.readString().orEmpty(), AccountProvider.valueOf(source.readString()!!))

            override fun newArray(size: Int): Array<CustomValue?> = arrayOfNulls(size)
        }
    }
}
