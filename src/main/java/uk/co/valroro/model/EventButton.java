/*
 * Holds the title, link and two flags of an event button, and is Parcelable so it can travel
 * inside Event's button list. The Parcel constructor reads the title, the url and the two flags in
 * the same order that writeToParcel writes them.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventButton implements Parcelable {
    private String title;
    private String url;
    private boolean premiumOnly;
    private boolean secret;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPremiumOnly() {
        return premiumOnly;
    }

    public boolean isSecret() {
        return secret;
    }

    protected EventButton(Parcel in) {
        title = in.readString();
        url = in.readString();
        // Each flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        premiumOnly = in.readByte() != 0;
        secret = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (premiumOnly ? 1 : 0));
        dest.writeByte((byte) (secret ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventButton> CREATOR = new Creator<EventButton>() {
        @Override
        public EventButton createFromParcel(Parcel in) {
            return new EventButton(in);
        }

        @Override
        public EventButton[] newArray(int size) {
            return new EventButton[size];
        }
    };
}
