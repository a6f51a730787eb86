/*
 * Models an event whose date parts and time text come from one of two timestamps, chosen by event
 * type, and which Android components can pass around as a Parcelable. The original time is parsed
 * lazily from the at string with its own offset kept, while the phone time is supplied already
 * parsed. writeToParcel and the private Parcel constructor must write and read fields in exactly
 * the same order. The original time and context are not written; the original time is rebuilt from
 * at when it is needed.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

import uk.co.valroro.logging.Logger2;

public class Event implements Parcelable, WithId {
    Context context;
    public int id;
    private String location;
    private String title;
    private String venue;
    private DateTime phoneDateTime;
    /**
     * Cache of the parsed at value, null until getOriginalDateTime first runs.
     */
    private DateTime originalDateTime; // may be null
    private String at;
    private boolean hasTime;
    private String description;
    private String ticketUrl;
    private EventType eventType;
    private Image[] images;
    private List<EventButton> buttons;

    @Override
    public long getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getVenue() {
        return venue;
    }

    public DateTime getOriginalDateTime() {
        if (originalDateTime == null) {
            // withOffsetParsed keeps the offset written in at instead of converting to the default
            // zone, so the date and time shown are the ones given in the string.
            originalDateTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(at);
        }
        return originalDateTime;
    }

    public DateTime getPhoneDateTime() {
        DateTime result = phoneDateTime;

        return phoneDateTime;
    }

    public DateTime getCorrectDateTime() {
        // Gigs use the original time as written; every other type, and a null type, use the phone
        // time.
        if (eventType == EventType.GIG) {
            return getOriginalDateTime();
        } else {
            return getPhoneDateTime();
        }
    }

    public String getDayOfWeek() {
        return getCorrectDateTime().dayOfWeek().getAsText();
    }

    public String getDayOfMonth() {
        return getCorrectDateTime().dayOfMonth().getAsText();
    }

    public String getMonth() {
        return getCorrectDateTime().monthOfYear().getAsText();
    }

    public String getYear() {
        return getCorrectDateTime().year().getAsText();
    }

    public String getTime() {
        // Returns an empty string when the event has no time, leaving only the date parts to show.
        return hasTime ? format(getCorrectDateTime()) : "";
    }

    private String format(DateTime dateTime) {
        // Formats with Joda-Time's short time style for the current locale.
        return dateTime.toString(DateTimeFormat.shortTime());
    }

    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", location='" + location + '\'' +
                ", title='" + title + '\'' +
                ", venue='" + venue + '\'' +
                ", dateTime=" + at +
                ", hasTime=" + hasTime +
                ", description='" + description + '\'' +
                ", ticketUrl='" + ticketUrl + '\'' +
                ", eventType=" + eventType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Logger2.logValue(images);
        dest.writeInt(this.id);
        dest.writeString(this.location);
        dest.writeString(this.title);
        dest.writeString(this.venue);
        dest.writeString(this.at);
        dest.writeInt(this.hasTime ? 1 : 0);
        dest.writeString(this.description);
        dest.writeString(this.ticketUrl);
        // The type is stored by its ordinal, with -1 for null, so both sides need the same order
        // of EventType constants.
        dest.writeInt(this.eventType == null ? -1 : this.eventType.ordinal());
        dest.writeTypedArray(this.images, flags);
        dest.writeTypedList(this.buttons);
        // Stored as its ISO string or null, and parsed back last in the Parcel constructor.
        dest.writeString(this.phoneDateTime == null ? null : this.phoneDateTime.toString());
    }

    public Event() {
    }

    private Event(Parcel in) {
        this.id = in.readInt();
        this.location = in.readString();
        this.title = in.readString();
        this.venue = in.readString();
        this.at = in.readString();
        this.hasTime = in.readInt() != 0;
        this.description = in.readString();
        this.ticketUrl = in.readString();
        int tmpEventType = in.readInt();
        // Maps -1 back to null; any other value indexes EventType.values().
        this.eventType = tmpEventType == -1 ? null : EventType.values()[tmpEventType];
        this.images = in.createTypedArray(Image.CREATOR);
        // readTypedList fills an existing list, so one is created first.
        this.buttons = new ArrayList<>();
        in.readTypedList(buttons, EventButton.CREATOR);
        String phoneAt = in.readString();
        // Parsed with the same offset-keeping parser as the original time.
        this.phoneDateTime = phoneAt == null ? null : ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(phoneAt);
        Logger2.logValue(images);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public Image[] getImages() {
        return images;
    }

    public List<EventButton> getButtons() {
        return buttons;
    }
}
