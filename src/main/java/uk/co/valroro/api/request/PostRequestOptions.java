package uk.co.valroro.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import uk.co.valroro.application.media.PostTracker;

/**
 * The settings of a new post that the post settings dialog edits: the wall it goes to, whether
 * only subscribers see it, whether it sends a push notification, and the kind of media attached
 * (null until one is picked). Parcelable, as the dialog keeps it in its arguments.
 */
public class PostRequestOptions implements Parcelable {

    private String wall;
    private boolean subscriberOnly;
    private boolean notify;
    private PostTracker.MediaType2 mediaType;

    public PostRequestOptions(String wall, boolean subscriberOnly, boolean notify, PostTracker.MediaType2 mediaType) {
        this.wall = wall;
        this.subscriberOnly = subscriberOnly;
        this.notify = notify;
        this.mediaType = mediaType;
    }

    public String getWall() {
        return wall;
    }

    public void setWall(String wall) {
        this.wall = wall;
    }

    public boolean isSubscriberOnly() {
        return subscriberOnly;
    }

    public void setSubscriberOnly(boolean subscriberOnly) {
        this.subscriberOnly = subscriberOnly;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public PostTracker.MediaType2 getMediaType() {
        return mediaType;
    }

    public void setMediaType(PostTracker.MediaType2 mediaType) {
        this.mediaType = mediaType;
    }

    protected PostRequestOptions(Parcel in) {
        wall = in.readString();
        subscriberOnly = in.readByte() != 0;
        notify = in.readByte() != 0;
        // -1 stands for no media type.
        int type = in.readInt();
        mediaType = type == -1 ? null : PostTracker.MediaType2.values()[type];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wall);
        dest.writeByte((byte) (subscriberOnly ? 1 : 0));
        dest.writeByte((byte) (notify ? 1 : 0));
        dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostRequestOptions> CREATOR = new Creator<PostRequestOptions>() {
        @Override
        public PostRequestOptions createFromParcel(Parcel in) {
            return new PostRequestOptions(in);
        }

        @Override
        public PostRequestOptions[] newArray(int size) {
            return new PostRequestOptions[size];
        }
    };
}
