/*
 * Represents an event that can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. Lists are written as a
 * count followed by their items, and dates are written as ISO strings that keep their offset.
 * dateTime decides which stored date applies based on eventType, and the display fields derive
 * their day, month, year and time from it.
 */
package uk.co.valroro.disciple.core.repository.events.model.entity

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto

/**
 * An event. A gig is dated as the venue gives it (originalDateTime, or at read with its own
 * offset); any other event in the phone's time. Its date parts are empty when it has no date, its
 * time also when the event has none.
 */
class Event2(
        override val id: String,
        val location: String,
        val name: String,
        val venue: String,
        val at: String,
        val hasTime: Boolean,
        val description: String,
        val ticketUrl: String,
        val eventType: EventTypeDto,
        val images: List<ImageFromApi>,
        val originalDateTime: DateTime?,
        val phoneDateTime: DateTime?,
        val buttons: List<EventButton>
) : WithEntityId, Parcelable {

    // Read back in the order writeToParcel writes; dates travel as ISO text with their offset.
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt() != 0,
            source.readString() ?: "",
            source.readString() ?: "",
            EventTypeDto.valueOf(source.readString() ?: EventTypeDto.OTHER.name),
            readImages(source),
            readDate(source),
            readDate(source),
            readButtons(source)
    )

    /**
     * Any field added here must be read back at the same position in the Parcel constructor, or
     * every later read will be misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(location)
        dest.writeString(name)
        dest.writeString(venue)
        dest.writeString(at)
        dest.writeInt(if (hasTime) 1 else 0)
        dest.writeString(description)
        dest.writeString(ticketUrl)
        // Written by name; the reader turns a missing name into OTHER.
        dest.writeString(eventType.name)
        // The count comes first so that readImages knows how many id and version pairs to read.
        dest.writeInt(images.size)
        images.forEach {
            dest.writeString(it.id)
            dest.writeParcelable(it.versions, flags)
        }
        // A null date is written as a null string, and readDate turns it back into null.
        dest.writeString(originalDateTime?.toString())
        dest.writeString(phoneDateTime?.toString())
        dest.writeInt(buttons.size)
        buttons.forEach {
            dest.writeString(it.id)
            dest.writeString(it.text)
            dest.writeString(it.url)
            // Booleans are written as 1 or 0 and read back as true when the value is not 0.
            dest.writeInt(if (it.premiumOnly) 1 else 0)
            dest.writeInt(if (it.secret) 1 else 0)
        }
    }

    /**
     * The parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * A gig uses originalDateTime and, if that is null, parses at with its own offset; any other
     * type uses only phoneDateTime. A non-gig event with no phoneDateTime therefore has empty date
     * parts.
     */
    val dateTime: DateTime?
        get() = if (eventType == EventTypeDto.GIG) originalDateTime ?: parseAt() else phoneDateTime

    val dayOfWeek: String
        get() = dateTime?.dayOfWeek()?.asText.orEmpty()

    val dayOfMonth: String
        get() = dateTime?.dayOfMonth()?.asText.orEmpty()

    val month: String
        get() = dateTime?.monthOfYear()?.asShortText.orEmpty()

    val year: String
        get() = dateTime?.year()?.asText.orEmpty()

    /**
     * Without hasTime this is "" even when a date exists; otherwise it is the short time format
     * for the default locale.
     */
    val time: String
        get() = if (hasTime) dateTime?.toString(DateTimeFormat.shortTime()).orEmpty() else ""

    // The first image's versions; null when the event has no image.
    val imageVersions: ImageVersions2?
        get() = images.firstOrNull()?.versions

    /**
     * withOffsetParsed keeps the offset written in at, so a value ending in +02:00 shows venue
     * time, not phone time.
     */
    private fun parseAt(): DateTime? =
            try {
                ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(at)
            } catch (e: IllegalArgumentException) {
                // If at cannot be parsed there is no date, and the date parts are empty.
                null
            }

    companion object {
        /**
         * Reads the count written by writeToParcel, then one id and one versions object per image;
         * missing versions become an empty ImageVersions2.
         */
        private fun readImages(source: Parcel): List<ImageFromApi> = (0 until source.readInt()).map {
            val id = source.readString() ?: ""
            ImageFromApi(id, source.readParcelable<ImageVersions2>(ImageVersions2::class.java.classLoader) ?: ImageVersions2())
        }

        /**
         * Parses DateTime.toString output back with its offset, so a date keeps the zone it was
         * written with.
         */
        private fun readDate(source: Parcel): DateTime? =
                source.readString()?.let { ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(it) }

        /**
         * Field order here is id, text, url, premiumOnly, secret, the same as in writeToParcel.
         */
        private fun readButtons(source: Parcel): List<EventButton> = (0 until source.readInt()).map {
            EventButton(source.readString() ?: "", source.readString() ?: "", source.readString() ?: "", source.readInt() != 0, source.readInt() != 0)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Event2> = object : Parcelable.Creator<Event2> {
            override fun createFromParcel(source: Parcel): Event2 = Event2(source)
            override fun newArray(size: Int): Array<Event2?> = arrayOfNulls(size)
        }
    }
}
