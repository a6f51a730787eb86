/*
 * Holds an image URL with a shareable flag, and converts from the core posts image link, turning a
 * null input into null.
 */
package uk.co.valroro.model;

public class ImageLink {
    protected String url;
    protected boolean shareable;

    public ImageLink(String url, boolean shareable) {
        this.url = url;
        this.shareable = shareable;
    }

    public static ImageLink fromCore(uk.co.valroro.disciple.core.repository.posts.model.entity.ImageLink image) {
        return image == null ? null : new ImageLink(image.getUrl(), image.getShareable());
    }
}
