/*
 * Describes one rendition of an image by its URLs, format and pixel size, converts to and from the
 * core ImageVersion2 value, and is Parcelable. toCore replaces any null text field with an empty
 * string, while fromCore copies the fields as given. The display URL prefers the thumbnail and
 * falls back to the base URL.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import uk.co.valroro.logging.Logger2;

/**
 * <p>Fields of this class are exactly the same like in {@link uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2} class.</p>
 */
public class ImageVersion implements Parcelable {

    protected String baseUrl;
    protected String thumbnailUrl;
    protected String extension;
    protected String mimeType;
    protected int width;
    protected int height;

    public static ImageVersion fromCore(uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2 image) {
        ImageVersion version = new ImageVersion(image.getBaseUrl(), image.getWidth(), image.getHeight());
        version.thumbnailUrl = image.getThumbnailUrl();
        version.extension = image.getExtension();
        version.mimeType = image.getMimeType();
        return version;
    }

    public uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2 toCore() {
        return new uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2(
            (baseUrl != null) ? baseUrl : "",
            (thumbnailUrl != null) ? thumbnailUrl: "",
            (extension != null) ? extension : "",
            (mimeType != null) ? mimeType : "",
            width,
            height
        );
    }

    /**
     * Sets only the thumbnail; the base URL and the format fields stay null and both sizes stay 0.
     */
    public ImageVersion(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public ImageVersion(String baseUrl, int width, int height) {
        this.baseUrl = baseUrl;
        this.width = width;
        this.height = height;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getAspectRatio() {
        // Uses float division, so 1920 over 1080 gives about 1.78. A height of 0 yields Infinity,
        // or NaN when the width is also 0, instead of throwing.
        float aspectRatio = (float) width / height;
        Logger2.logValue(aspectRatio);
        return aspectRatio;
    }

    public String getUrl() {
        // A null or empty thumbnail falls back to baseUrl.
        return !TextUtils.isEmpty(thumbnailUrl) ? thumbnailUrl : baseUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getExtension() {
        return extension;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String toString() {
        return "ImageVersion{" +
                "baseUrl='" + baseUrl + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", extension='" + extension + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }


    // PARCELABLE METHODS
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below.
        dest.writeString(baseUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(extension);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    private ImageVersion(Parcel in) {
        baseUrl = in.readString();
        thumbnailUrl = in.readString();
        extension = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<ImageVersion> CREATOR = new Creator<ImageVersion>() {
        public ImageVersion createFromParcel(Parcel source) {
            return new ImageVersion(source);
        }

        public ImageVersion[] newArray(int size) {
            return new ImageVersion[size];
        }
    };

}
