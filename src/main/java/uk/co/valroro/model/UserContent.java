/*
 * Base data for authored content: author, text, publish time, images, gifs, videos, external
 * links, mentions and hashtags, plus helpers that classify the content by its media and derive a
 * display aspect ratio. The media helpers use the first element of each list and treat null or
 * empty lists as absent. getType and getTrackerMediaType rank media kinds in different orders. So
 * content with both a gif and a video is VIDEO for getType but GIF for tracking. Equality and
 * hashing use only the id.
 */
package uk.co.valroro.model;

import android.graphics.Bitmap;

import java.util.List;

import org.joda.time.DateTime;

import uk.co.valroro.application.media.PostTracker;

public class UserContent implements WithId {
    protected long id;
    protected User author;
    protected String content;
    protected DateTime publishedAt;
    protected List<PostImage> images;
    protected List<WallGif> gifs;
    protected List<PostVideo> videos;
    public String mediaType;
    protected List<ExternalLink> externalLinks;

    private List<Mention> mentions;
    private List<Hashtag> hashtags;
    /**
     * Video ratio cached by getAspectRatio, so reading the ratio can change this field.
     */
    private Float aspectRatio;
    /**
     * transient, so Java serialization skips it, as does Gson by default; it lives only in memory.
     */
    private transient Bitmap localBitmap;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "id=" + id +
                ", content=" + content +
                ", author=" + author +
                ", content='" + content + '\'' +
                ", publishedAt=" + publishedAt +
                ", images=" + images +
                ", videos=" + videos +
                ", mediaType=" + mediaType +
                '}';
    }

    public String getContent() {
        // Both null and the literal text "null" map to an empty string, so callers never display
        // the word null.
        return content == null || "null".equals(content) ? "" : content;
    }
    public User getAuthor() {
        return author;
    }
    public List<PostImage> getImages() {
        return images;
    }
    public boolean hasGif() {
        return this.gifs != null && !this.gifs.isEmpty();
    }
    public boolean hasImage() {
        return this.images != null && !this.images.isEmpty();
    }
    public boolean hasVideo() {
        return this.videos != null && !this.videos.isEmpty();
    }
    /**
     * Precedence is video, then image, then gif, with TEXT only when all three lists are null or
     * empty.
     */
    public Type getType() {
        if(this.hasVideo()){
            return Type.VIDEO;
        }  else if(this.hasImage()){
            return Type.IMAGE;
        } else if(this.hasGif() ) {
            return Type.GIF;
        }

        return Type.TEXT;
    }

    public enum Type {
        /**
         * Only IMAGE and VIDEO have distinct post type strings; TEXT, GIF and AUDIO share one
         * value, so the string alone cannot tell them apart.
         */
        TEXT(""), IMAGE("image"), VIDEO("video"), GIF(""), AUDIO("");

        private String postType;

        Type(String postType) {
            this.postType = postType;
        }

        public String getPostTypeString() {
            return this.postType;
        }
    }

    public PostImage getImage() {
        return this.images == null || this.images.isEmpty() ? null : this.images.get(0);
    }

    public PostVideo getVideo() {
        return this.videos == null || this.videos.isEmpty() ? null : this.videos.get(0);
    }

    /**
     * For video it divides the low-quality version's width by its height, e.g. 1920/1080 gives
     * about 1.78, and caches the result. Without that version it reuses the last cached ratio or
     * falls back to 1. A height of 0 yields Infinity, or NaN for 0/0. Otherwise it uses the first
     * gif's ratio, then the first image's ratio, and returns 1 when there is no media.
     */
    public float getAspectRatio() {
        float ratio = 1;
        if(hasVideo()) {
            PostVideo video = getVideo();
            // getVersions() must return non-null here; only lowQuality is checked for null.
            VideoVersion firstVersion = video.getVersions().lowQuality;
            if (firstVersion != null) {
                aspectRatio = (float) firstVersion.getWidth() / (float) firstVersion.getHeight();
            }
            ratio = aspectRatio != null ? aspectRatio : 1;
        } else if(hasGif()) {
            ratio = this.gifs.get(0).getAspectRatio();
        } else {
            PostImage image = getImage();
            ratio = image != null ? image.getAspectRatio() : ratio;
        }
        return ratio;
    }

    public void setLocalBitmap(Bitmap bitmap) {
        this.localBitmap = bitmap;
    }

    public PostImage getAvatarImage() {
        return getAuthor() != null ? getAuthor().getImage() : null;
    }

    public PostTracker.MediaType getTrackerMediaType(boolean isMeme) {
        PostTracker.MediaType result = PostTracker.MediaType.None;

        // A meme flag wins over any media, then gif, video and image follow in that order, and
        // None is returned when no media is present.
        if (isMeme) {
            result = PostTracker.MediaType.Meme;
        } else if (hasGif()) {
            result = PostTracker.MediaType.GIF;
        } else
        if (hasVideo()) {
            result = PostTracker.MediaType.Video;
        } else {
            if (hasImage()) {
                result = PostTracker.MediaType.Photo;
            }
        }
        return result;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a Post and a plain UserContent with the same id are never
        // equal through this method.
        if (o == null || getClass() != o.getClass()) return false;

        UserContent that = (UserContent) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public List<Hashtag> getHashtags() {
        return hashtags;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
    }

    public void setHashtags(List<Hashtag> hashtags) {
        this.hashtags = hashtags;
    }

    public void setExternalLinks(List<ExternalLink> links) {
        this.externalLinks = links;
    }
}
