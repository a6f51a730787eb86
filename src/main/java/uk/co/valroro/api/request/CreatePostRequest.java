/*
 * Request body for creating a post. Text, the subscriber-only flag, the target wall and the media
 * type come from PostRequestOptions, along with the mentions, and media identifiers are appended
 * later through HasMedia and addGiphyGif. Each list stays null until its first item, and the
 * external link can be set at any time after construction.
 */
package uk.co.valroro.api.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreatePostRequest implements HasMedia {

    private final String content;

    private final boolean subscriberOnly;

    private List<String> images;

    private List<String> videos;

    /**
     * Defaults to "artist" and is replaced only when the options give a non-null wall.
     */
    private String wall;

    private String mediaType;
    private List<String> gif_ids;

    private String gif_provider;

    @SerializedName("external_link_url")
    private String externalLinkUrl;
    private List<Long> mentions;

    /**
     * options must be non-null, since isSubscriberOnly is called on it without a check. mentions
     * is stored as passed, so a null stays null.
     */
    public CreatePostRequest(String content, PostRequestOptions options, List<Long> mentions) {
        // Both null and empty content are stored as null.
        this.content = TextUtils.isEmpty(content) ? null : content;
        subscriberOnly = options.isSubscriberOnly();
        wall = "artist";
        this.mentions = mentions;

        if (options.getMediaType() != null) {
            // The enum name is lowercased, so a constant named Video becomes "video", and a null
            // media type leaves the field null.
            mediaType = options.getMediaType().name().toLowerCase();
        }
        if (options.getWall() != null) {
            wall = options.getWall();
        }

    }

    public void setExternalLinkUrl(String externalLinkUrl) {
        this.externalLinkUrl = externalLinkUrl;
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
        return "CreatePostRequest{" +
                "content='" + content + '\'' +
                ", subscriberOnly=" + subscriberOnly +
                ", images=" + images +
                ", videos=" + videos +
                ", gif_ids=" + gif_ids +
                ", gif_provider='" + gif_provider + '\'' +
                ", wall='" + wall + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", mentions=" + mentions +
                ", externalLinkUrl='" + externalLinkUrl + '\'' +
                '}';
    }
}
