/*
 * Holds one analytics event and can carry it between Android components as a Parcelable. Gson uses
 * the SerializedName keys for its JSON form. writeToParcel writes the name, the id, the timestamp,
 * an attribute count, and then each key and value. The Parcel constructor reads them back in that
 * exact order. The default arguments give each new event a random UUID, the current time and an
 * empty insertion-ordered map.
 */
package uk.co.valroro.analytics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * One analytics event: its name, a unique id, when it happened (ms since the epoch) and its
 * attributes (e.g. the post id). It travels to AnalyticsService as a Parcelable and is sent as
 * JSON in an AnalyticsPacket.
 */
class AnalyticsEvent(
        @SerializedName("name") val name: String,
        @SerializedName("id") val id: String = UUID.randomUUID().toString(),
        @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis(),
        @SerializedName("attributes") val attributes: MutableMap<String, String> = LinkedHashMap()
) : Parcelable {

    /**
     * The reads must follow writeToParcel's order. A null name becomes an empty string, and a null
     * id becomes a fresh UUID.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: UUID.randomUUID().toString(),
            source.readLong(),
            readAttributes(source)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(id)
        dest.writeLong(timestamp)
        // The count comes first so readAttributes knows how many pairs follow. For example, one
        // attribute writes 1, then its key, then its value.
        dest.writeInt(attributes.size)
        for ((key, value) in attributes) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents() = 0

    /**
     * The timestamp is left out of the string form.
     */
    override fun toString() = "AnalyticsEvent(name=$name, id=$id, attributes=$attributes)"

    companion object {
        private fun readAttributes(source: Parcel): MutableMap<String, String> {
            val result = LinkedHashMap<String, String>()
            // A count of zero or less reads no pairs. If a key repeats, the later value replaces
            // the earlier one.
            repeat(source.readInt()) {
                val key = source.readString() ?: ""
                result[key] = source.readString() ?: ""
            }
            return result
        }

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEvent> = object : Parcelable.Creator<AnalyticsEvent> {
            override fun createFromParcel(source: Parcel): AnalyticsEvent = AnalyticsEvent(source)
            override fun newArray(size: Int): Array<AnalyticsEvent?> = arrayOfNulls(size)
        }
    }
}
