/*
 * Wraps an optional image link and converts to and from the core posts image link type.
 */
package uk.co.valroro.model;

public class Link {
    protected ImageLink image;

    public Link(ImageLink image) {
        this.image = image;
    }

    public uk.co.valroro.disciple.core.repository.posts.model.entity.ImageLink toCore() {
        // A missing image converts to a core link with a null URL and shareable false.
        String url = (image != null) ? image.url : null;
        boolean shareable = (image != null) ? image.shareable : false;

        return new uk.co.valroro.disciple.core.repository.posts.model.entity.ImageLink(url, shareable);
    }

    public static Link fromCore(uk.co.valroro.disciple.core.repository.posts.model.entity.ImageLink link) {
        // A null core link gives null rather than a Link with no image.
        return (link == null) ? null : new Link(ImageLink.fromCore(link));
    }

}
