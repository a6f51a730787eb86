/*
 * Holds one post id that cannot change and is equal to any other request for the same post.
 */
package uk.co.valroro.api.request;

/**
 * The post to make a share link for.
 */
public class ShareLinkRequest {

    private final long postId;

    public ShareLinkRequest(long postId) {
        this.postId = postId;
    }

    public long getPostId() {
        return postId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShareLinkRequest && postId == ((ShareLinkRequest) o).postId;
    }

    @Override
    public int hashCode() {
        // Folds the high and low halves of the long together, as Long.hashCode does.
        return (int) (postId ^ (postId >>> 32));
    }
}
