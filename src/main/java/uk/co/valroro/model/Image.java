/*
 * Carries a picture's id and versions across Android Parcels; writeToParcel writes the id and then
 * the versions, and the private constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event picture: its id and its versions by name.
 */
public class Image implements Parcelable {
    private long id;
    private ImageVersions versions;

    private Image(Parcel in) {
        id = in.readLong();
        // ImageVersions' class loader lets the nested Parcelable be rebuilt; versions written as
        // null read back as null.
        versions = in.readParcelable(ImageVersions.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(versions, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
