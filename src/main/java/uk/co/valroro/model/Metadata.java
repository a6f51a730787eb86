/*
 * Holds descriptive data for a media item (title, artists, dates, images, duration and link
 * settings) and carries part of it between Android components as a Parcelable. Nothing in the
 * class assigns the package-private fields except the Parcel constructor, and getters expose them
 * read-only. writeToParcel and the private Parcel constructor form a pair that must keep the same
 * field order. CREATOR is the entry point Android uses to rebuild instances from a parcel.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Metadata implements Parcelable {

    String title;
    String description;
    String upc;
    String isrc;
    /**
     * Written with writeStringArray and read with createStringArray, so a null array comes back as
     * null rather than as an empty array.
     */
    String[] artistsNames;
    String releaseDate;
    String copyright;
    String type;
    String credits;
    PostImage coverImage;
    PostImage secondaryImage;
    PostImage thumbnail;
    PostImage[] artwork;
    /**
     * Boxed so it can be null when unset; it is not written to the parcel, so a rebuilt instance
     * always has null here.
     */
    Integer duration;
    String androidSpotifyUrl;
    String androidAppleMusicUrl;

    /**
     * This URL and the two flags below are not parceled, so after a round trip they read back as
     * null and false.
     */
    String androidLinkUrl;
    boolean linksAppearNative;
    boolean linksShareable;

    public String getTitle() {
        return title;
    }

    public String[] getArtistsNames() {
        return artistsNames;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getType() {
        return type;
    }

    public String getCredits() {
        return credits;
    }

    public PostImage getCoverImage() {
        return coverImage;
    }

    public PostImage getThumbnail() {
        return thumbnail;
    }

    public PostImage[] getArtwork() {
        return artwork;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getAndroidLinkUrl() {
        return androidLinkUrl;
    }

    public boolean getLinksAppearnative() {
        return linksAppearNative;
    }

    public boolean getLinksShareable() {
        return linksShareable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor reads back one for one.
        // upc, isrc, duration, androidLinkUrl and both link flags are left out.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeStringArray(artistsNames);
        dest.writeString(releaseDate);
        dest.writeString(copyright);
        dest.writeString(type);
        dest.writeString(credits);

        // writeParcelable records the class with each image, which is what lets readParcelable
        // rebuild it with PostImage's class loader; a null image round-trips as null.
        dest.writeParcelable(coverImage, 0);
        dest.writeParcelable(thumbnail, 0);
        dest.writeParcelable(secondaryImage, 0);
        // writeTypedArray stores no class names, so the reader has to supply PostImage.CREATOR to
        // rebuild the elements.
        dest.writeTypedArray(artwork, flags);

        dest.writeString(androidSpotifyUrl);
        dest.writeString(androidAppleMusicUrl);
    }

    public Metadata() {
    }

    /**
     * Reads in exactly the write order; swapping two readString calls would silently move values
     * into the wrong fields instead of failing.
     */
    private Metadata(Parcel in) {
        title = in.readString();
        description = in.readString();
        artistsNames = in.createStringArray();
        releaseDate = in.readString();
        copyright = in.readString();
        type = in.readString();
        credits = in.readString();
        // Cover, thumbnail, then secondary matches the write order, not the order the fields are
        // declared in.
        coverImage = in.readParcelable(PostImage.class.getClassLoader());
        thumbnail = in.readParcelable(PostImage.class.getClassLoader());
        secondaryImage = in.readParcelable(PostImage.class.getClassLoader());
        artwork = in.createTypedArray(PostImage.CREATOR);

        androidSpotifyUrl = in.readString();
        androidAppleMusicUrl = in.readString();
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public PostImage getSecondaryImage() {
        return secondaryImage;
    }

    public String getUpc() {
        return upc;
    }

    public String getIsrc() {
        return isrc;
    }

    public String getAndroidSpotifyUrl() {
        return androidSpotifyUrl;
    }

    public String getAndroidAppleMusicUrl() {
        return androidAppleMusicUrl;
    }

    @Override
    public String toString() {
        // Arrays are concatenated directly, so artistsNames and artwork print as Java's default
        // array text rather than their elements.
        return "title=" + title + ";desc=" + description + ";upc=" + upc + ";isrc=" + isrc + ";artNames=" + artistsNames + ";" +
                "releaseDate=" + releaseDate + ";copyright=" + copyright + ";type=" + type + ";credits=" + credits + ";coverImage=" + coverImage + ";" +
                "secondaryImage=" + secondaryImage + ";thumbnail=" + thumbnail + ";artwork=" + artwork + ";duration=" + duration + ";androidSpotifyUrl=" + androidSpotifyUrl + ";" +
                "androidAppMusicUrl=" + androidAppleMusicUrl + ";androidLinkUrl=" + androidLinkUrl + ";linksAppearNative=" + linksAppearNative + ";linksShareable=" + linksShareable;
    }


}
