/*
 * Wraps a list of ArchiveItem tracks so it can pass between Android components as a Parcelable,
 * writing the list with writeTypedList and rebuilding it through ArchiveItem's CREATOR.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MusicTracks implements Parcelable {

    /**
     * Final and created empty up front, so the Parcel constructor fills this same list in place
     * instead of assigning a new one.
     */
    private final List<ArchiveItem> tracks = new ArrayList<>();

    public MusicTracks() {
    }

    private MusicTracks(Parcel in) {
        in.readTypedList(tracks, ArchiveItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tracks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicTracks> CREATOR = new Creator<MusicTracks>() {
        @Override
        public MusicTracks createFromParcel(Parcel in) {
            return new MusicTracks(in);
        }

        @Override
        public MusicTracks[] newArray(int size) {
            return new MusicTracks[size];
        }
    };

}
