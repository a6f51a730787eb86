/*
 * Builds an ordered property map for each post, comment, content, link or video event and forwards
 * it to the single injected Tracker. Only track() reads the stored mediaType, so setMediaType must
 * come first; the value starts as None and stays until replaced, so later posts reuse it. Link and
 * video events share the helpers link() and video(), which fix the leading keys that callers then
 * extend.
 */
package uk.co.valroro.application.media;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import uk.co.valroro.model.UserContent;

/**
 * Reports what users do with posts: creating them (with their media type), commenting, viewing
 * them and their content, opening their links, and playing their videos (with or without an ad).
 */
public class PostTracker {

    /** The media of a comment or attachment. */
    public enum MediaType {
        None, Photo, Video, GIF, Meme, Sticker
    }

    /** The media of a new post; the ordinal travels in PostRequestOptions. */
    public enum MediaType2 {
        None, Photo, Video, GIF
    }

    public static final String EVENT_POST_CREATED = "post_created";
    public static final String EVENT_COMMENT_CREATED = "comment_created";
    public static final String EVENT_POST_VIEWED = "post_viewed";
    public static final String EVENT_CONTENT_VIEWED = "content_viewed";
    public static final String EVENT_LINK_OPENED = "link_opened";
    public static final String EVENT_IMAGE_LINK_OPENED = "image_link_opened";
    public static final String EVENT_VIDEO_PLAYING = "video_playing_changed";
    public static final String EVENT_VIDEO_PAUSED = "video_paused";
    public static final String EVENT_VIDEO_AD = "video_ad_state_changed";

    private final Tracker tracker;
    /** The name of the media type set last (MediaType or MediaType2). */
    private String mediaType = MediaType2.None.name();

    @Inject
    public PostTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    /** The media of the post that track() reports next. */
    public void setMediaType(MediaType2 mediaType) {
        // Null maps to None, so media_type is never null; for example, setMediaType(null) followed
        // by track() sends media_type=None.
        this.mediaType = (mediaType == null ? MediaType2.None : mediaType).name();
    }

    public void setMediaType(MediaType mediaType) {
        // Both enums use the names None, Photo, Video and GIF, so the stored string alone does not
        // show which enum set it; Meme and Sticker come only from this overload.
        this.mediaType = (mediaType == null ? MediaType.None : mediaType).name();
    }

    /** A post was created. */
    public void track() {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("media_type", mediaType);
        tracker.trackEvent(EVENT_POST_CREATED, properties);
    }

    public void trackComment() {
        // An empty map rather than null is passed, so the Tracker always receives a properties
        // object.
        tracker.trackEvent(EVENT_COMMENT_CREATED, new LinkedHashMap<String, Object>());
    }

    public void trackPost(Long postId) {
        Map<String, Object> properties = new LinkedHashMap<>();
        // postId is a boxed Long, so a null id is sent as a null value.
        properties.put("post_id", postId);
        tracker.trackEvent(EVENT_POST_VIEWED, properties);
    }

    public void trackContentViewed(String postId, String contentId, UserContent.Type type, boolean sponsored) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("post_id", postId);
        properties.put("content_id", contentId);
        // A null type is stored as null instead of calling name() on it.
        properties.put("type", type == null ? null : type.name());
        properties.put("sponsored", sponsored);
        tracker.trackEvent(EVENT_CONTENT_VIEWED, properties);
    }

    public void trackLinkOpened(String postId, boolean sponsored, String url) {
        tracker.trackEvent(EVENT_LINK_OPENED, link(postId, sponsored, url));
    }

    public void trackImageLinkOpened(String postId, boolean sponsored, String url) {
        tracker.trackEvent(EVENT_IMAGE_LINK_OPENED, link(postId, sponsored, url));
    }

    /**
     * Builds a new map on each call, so the two link events never share one instance.
     */
    private static Map<String, Object> link(String postId, boolean sponsored, String url) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("post_id", postId);
        properties.put("sponsored", sponsored);
        properties.put("url", url);
        return properties;
    }

    /** contentId is the ad's video while the ad plays, else the video's. */
    public void trackPlayingChanged(long postId, long contentId, long videoId, boolean playing) {
        Map<String, Object> properties = video(postId, contentId, videoId);
        // Added after the three ids from video(), so the key order is post_id, content_id,
        // video_id, playing.
        properties.put("playing", playing);
        tracker.trackEvent(EVENT_VIDEO_PLAYING, properties);
    }

    public void trackPlaybackPaused(long postId, long contentId, long videoId, boolean ad, long positionSeconds) {
        Map<String, Object> properties = video(postId, contentId, videoId);
        properties.put("ad", ad);
        // The position is sent in seconds, exactly as the caller passed it.
        properties.put("position", positionSeconds);
        tracker.trackEvent(EVENT_VIDEO_PAUSED, properties);
    }

    public void trackAdStateChanged(long postId, long contentId, long videoId, boolean ad) {
        Map<String, Object> properties = video(postId, contentId, videoId);
        properties.put("ad", ad);
        tracker.trackEvent(EVENT_VIDEO_AD, properties);
    }

    /**
     * Boxes the three ids into a new map in a fixed order; each video event then appends its own
     * keys.
     */
    private static Map<String, Object> video(long postId, long contentId, long videoId) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("post_id", postId);
        properties.put("content_id", contentId);
        properties.put("video_id", videoId);
        return properties;
    }
}
