package uk.co.valroro.helpers;

import android.app.Activity;

import uk.co.valroro.api.response.PostShareLinkResponse;
import uk.co.valroro.model.Post;

/**
 * Shares a post's link (as the server made it) through the system's share chooser.
 */
public class PostShareHelper {

    public void share(Post post, Activity activity, PostShareLinkResponse response) {
        if (response == null || response.getPostShareLink() == null) {
            return;
        }
        String title = post != null && post.getContent() != null ? post.getContent() : "";
        new ShareHelper().share(response.getPostShareLink().getUrl(), title, activity);
    }
}
