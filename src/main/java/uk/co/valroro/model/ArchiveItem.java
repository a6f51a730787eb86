/*
 * Models one entry of a content archive: either a folder, which has no file type, or a file whose
 * kind comes from mapping the server file type through ArchiveItemType. Display values come from
 * fallback chains. Titles come from the file for articles and then from meta, images from the
 * file's versions and then from meta's cover or thumbnail, and durations from meta and then from
 * the file. Items move between Android components as a Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same field order. Equality and hashing rest on id alone.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

public class ArchiveItem implements Parcelable, WithId {
    protected PostImage file;
    protected Metadata meta;
    protected long id;
    protected String name;
    protected String fileType;
    protected String productName;
    protected boolean premiumOnly;
    protected boolean hasNestedFolders;

    /**
     * Each constant carries the JSON value Gson maps to it, e.g. "article_list" becomes
     * ARTICLE_LIST; a value matching no constant leaves viewType null.
     */
    public enum ViewType {
        @SerializedName("gallery")
        GALLERY,
        @SerializedName("article_list")
        ARTICLE_LIST,
        @SerializedName("folder")
        FOLDER,
        @SerializedName("list")
        LIST
    }

    protected ViewType viewType;

    public String getName() {
        // Falls back to the raw name when the computed title is null or empty, so non-article
        // items, whose title is always "", show their name.
        return TextUtils.isEmpty(getTitle()) ? name : getTitle();
    }

    /**
     * A missing file type is what marks a folder; any non-null value, even one ArchiveItemType
     * does not know, counts as a file.
     */
    public boolean isFolder() {
        return fileType == null;
    }

    public String getFileType() {
        return fileType;
    }

    public PostImage getFile() {
        return file;
    }

    public ArchiveItemType getArchiveItemType() {
        return ArchiveItemType.fromServerFileType(fileType);
    }

    public AssetTypeInternal getMediaType() {
        return getArchiveItemType().getAssetTypeInternal();
    }

    public String getFileUrl() {
        return file.getFileUrl();
    }

    public boolean isVideo() {
        return getArchiveItemType() == ArchiveItemType.VIDEO;
    }

    /**
     * Tries in order the file's own versions, then the versions of the file's embedded image, then
     * those of getCoverImage(); returns null when none of them exists.
     */
    public ImageVersions getImageVersions() {
        if (file != null) {
            ImageVersions versions = file.getVersions();
            if (versions != null) {
                return versions;
            }
            if (file.getImage() != null) {
                return file.getImage().getVersions();
            }
        }

        PostImage coverImage = getCoverImage();
        return coverImage != null ? coverImage.getVersions() : null;
    }

    /**
     * 0 means no drawable and is returned for every type except document and audio.
     */
    public int getDefaultIconForType() {
        switch (getArchiveItemType()) {
            case DOCUMENT:
                return R.drawable.icon_archive_document;

            case AUDIO:
                return R.drawable.icon_archive_music;

            default:
                return 0;
        }
    }

    public boolean isSubscriberOnly() {
        return premiumOnly;
    }

    public boolean hasNestedFolders() {
        return hasNestedFolders;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public Metadata getMeta() {
        return meta;
    }

    /**
     * Starts from "" rather than null, so meta's title is read only for an article whose file
     * exists but has a null title; every other case yields "" or the file's title.
     */
    public String getTitle() {
        String result = "";
        if (isArticleFileType()) {
            if (file != null) {
                result = file.getTitle();
            }
        }
        if (result == null && meta != null) {
            result = meta.getTitle();
        }
        return result;
    }

    public String getReleaseDate() {
        return meta.getReleaseDate();
    }

    /**
     * Reparses a yyyy-MM-dd string and prints it as abbreviated month name plus four-digit year in
     * the default locale; a string that fails to parse is logged and returned unchanged, and a
     * null date gives "".
     */
    public String getReleaseDateFormatted() {
        String result = getReleaseDate();
        if (result != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(result);
                sdf = new SimpleDateFormat("MMM yyyy");
                result = sdf.format(date);
            } catch (ParseException e) {
                Logger2.logError("Error parsing music item date: " + result);
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Prefers meta's cover image, then its thumbnail; null when meta is absent.
     */
    public PostImage getCoverImage() {
        PostImage result = null;
        if (meta != null) {
            result = meta.getCoverImage();
            if (result == null) {
                result = meta.getThumbnail();
            }
        }
        return result;
    }

    /**
     * returned duration is in seconds
     */
    public Integer getDuration() {
        // Meta's duration is divided by 1000 with integer division, e.g. 95500 becomes 95, while
        // the file's duration is returned as stored, or 0 when it is null.
        if (meta != null && meta.getDuration() != null) {
            return meta.getDuration().intValue() / 1000;
        }
        return file.getDuration() == null ? 0 : file.getDuration().intValue();
    }

    @Override
    public String toString() {
        return "ArchiveItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", fileType='" + fileType + '\'' +
                ", file=" + file +
                '}';
    }

    public boolean isOfType(ArchiveItemType type) {
        return getArchiveItemType() == type;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getDescription() {
        return meta.getDescription();
    }

    public PostImage getSecondaryImage() {
        return meta.getSecondaryImage();
    }

    /**
     * A name starting with one fixed prefix maps to a fixed product name instead of the stored
     * one; name must be non-null here.
     */
    public String getProductName() {
        if (name.startsWith("Sam - Random"))
            return "stickerpack2";
        return productName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels are read back positionally, so this order must match the Parcel constructor
        // field for field.
        dest.writeParcelable(this.file, 0);
        dest.writeParcelable(this.meta, 0);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.fileType);
        dest.writeByte(premiumOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(hasNestedFolders ? (byte) 1 : (byte) 0);
        // A null view type is written as LIST so ViewType.valueOf in the reading constructor
        // always receives a valid constant name.
        dest.writeString((this.viewType != null ? this.viewType : ViewType.LIST).name());
    }

    public ArchiveItem() {
    }

    protected ArchiveItem(Parcel in) {
        this.file = in.readParcelable(PostImage.class.getClassLoader());
        this.meta = in.readParcelable(Metadata.class.getClassLoader());
        this.id = in.readLong();
        this.name = in.readString();
        this.fileType = in.readString();
        this.premiumOnly = in.readByte() != 0;
        this.hasNestedFolders = in.readByte() != 0;
        this.viewType = ViewType.valueOf(in.readString());
    }

    public boolean isListView() {
        return viewType == ViewType.LIST;
    }

    public boolean isArticleListView() {
        return viewType == ViewType.ARTICLE_LIST;
    }

    public boolean isArticleFileType() {
        return "Article".equals(fileType);
    }

    @Override
    public boolean equals(Object o) {
        // Only exact same-class items with the same id are equal, whatever their other fields
        // hold.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArchiveItem that = (ArchiveItem) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of id into the low 32, the same formula as Long.hashCode, e.g. id
        // 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; rebuilds items through the protected Parcel
     * constructor.
     */
    public static final Creator<ArchiveItem> CREATOR = new Creator<ArchiveItem>() {
        @Override
        public ArchiveItem createFromParcel(Parcel source) {
            return new ArchiveItem(source);
        }

        @Override
        public ArchiveItem[] newArray(int size) {
            return new ArchiveItem[size];
        }
    };

    /**
     * Only video and audio items report a duration.
     */
    public boolean hasDuration() {
        return getArchiveItemType() == ArchiveItemType.VIDEO || getArchiveItemType() == ArchiveItemType.AUDIO;
    }
}
