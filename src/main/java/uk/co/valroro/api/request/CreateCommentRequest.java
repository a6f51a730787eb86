/*
 * Request body for creating a comment, with optional text, a lowercased media type label, and
 * image, video and Giphy GIF identifiers appended after construction. The constructor fixes the
 * text and the subscriber-only flag. Each media list stays null until its first add, so a request
 * without that media leaves the list null.
 */
package uk.co.valroro.api.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.application.media.PostTracker;

public class CreateCommentRequest implements HasMedia {

    /**
     * Always false here, because the only constructor sets it that way.
     */
    private final boolean subscriberOnly;
    private String mediaType;
    private final String content;
    private List<String> images;
    private List<String> videos;
    private List<String> gif_ids;
    private String gif_provider;
    private String sticker_id;
    private List<Long> mentions;

    @SerializedName("external_link_url")
    private String externalLinkUrl;

    public CreateCommentRequest(String content, PostTracker.MediaType2 mediaType) {
        // A null or None media type leaves mediaType null. Any other value is the lowercased enum
        // name, so a constant named Image becomes "image".
        if(mediaType!=null&&mediaType!= PostTracker.MediaType2.None) {
            this.mediaType = mediaType.name().toLowerCase();
        }
        // Both null and empty content are stored as null rather than "".
        this.content = TextUtils.isEmpty(content) ? null : content;
        subscriberOnly = false;
    }

    @Override
    public boolean addImage(String image) {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images.add(image);
    }

    @Override
    public boolean addVideo(String video) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos.add(video);
    }

    /**
     * Every call sets the provider to "giphy" before appending, so gif_provider is non-null
     * whenever gif_ids has entries.
     */
    public boolean addGiphyGif(String gif) {
        gif_provider = "giphy";
        if (gif_ids== null) {
            gif_ids = new ArrayList<>();
        }
        return gif_ids.add(gif);
    }
    @Override
    public String toString() {
        return "CreateCommentRequest{" +
                "content='" + content + '\'' +
                ", subscriberOnly=" + subscriberOnly +
                ", images=" + images +
                ", videos=" + videos +
                ", gif_ids=" + gif_ids +
                ", gif_provider='" + gif_provider + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", sticker_id='" + sticker_id + '\'' +
                ", mentions=" + mentions +
                ", externalLinkUrl='" + externalLinkUrl + '\'' +
                '}';
    }
}
