/*
 * Mutable model for one rendition of a video: base and thumbnail URLs plus pixel width and height.
 * It converts to and from the core entity of the same name by copying these four fields.
 */
package uk.co.valroro.model;

public class VideoVersion {
    private static final VideoVersion EMPTY = new VideoVersion();

    private String baseUrl;
    private String thumbnailUrl;
    private int width;
    private int height;

    public VideoVersion() {
    }

    public uk.co.valroro.disciple.core.kernel.model.entity.VideoVersion toCore() {
        return new uk.co.valroro.disciple.core.kernel.model.entity.VideoVersion(baseUrl, thumbnailUrl, width, height);
    }

    /**
     * Reads every field from the argument, so a null entity throws NullPointerException.
     */
    public static VideoVersion fromCore(uk.co.valroro.disciple.core.kernel.model.entity.VideoVersion version) {
        VideoVersion model = new VideoVersion();
        model.baseUrl = version.getBaseUrl();
        model.thumbnailUrl = version.getThumbnailUrl();
        model.width = version.getWidth();
        model.height = version.getHeight();
        return model;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
