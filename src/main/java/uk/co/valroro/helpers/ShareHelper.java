package uk.co.valroro.helpers;

import android.app.Activity;
import android.content.Intent;

import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2;
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink;
import uk.co.valroro.ui.common.RequestCode;

/**
 * Offers a link to the apps that send text (the system's share chooser).
 */
public class ShareHelper {

    public void share(String url, String title, Activity activity) {
        if (url == null || activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivityForResult(Intent.createChooser(intent, title), RequestCode.SHARE_CHOOSER_REQUEST.ordinal());
    }

    /** Shares the link that the server made for the post, titled with the post's text. */
    public void handleShareLink(Post2 post, Activity activity, ShareLink link) {
        String title = post != null && post.getContent() != null ? post.getContent() : "";
        share(link.getUrl(), title, activity);
    }
}
