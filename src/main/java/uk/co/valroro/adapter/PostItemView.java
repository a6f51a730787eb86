/*
 * Shows a single post preview inside a given container. The constructor inflates a left or right
 * layout depending on whether the post is the user's own. bind fills it from the first post of a
 * Posts list; an empty list hides the whole container, and otherwise the container is made
 * visible.
 */
package uk.co.valroro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.model.Post;
import uk.co.valroro.model.Posts;
import uk.co.valroro.model.UserContent;
import uk.co.valroro.windowcleanerap.R;

public class PostItemView {

    private ViewGroup container;
    private View rootView;
    TextView contentView;

    ImageView avatarView;
    TextView authorView;

    public PostItemView(Context context, ViewGroup container, boolean myPost) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to container and returns container, so
        // the lookups below search the whole container.
        if (myPost) {
            rootView = inflater.inflate(R.layout.item_magazine_left, container);
        } else {
            rootView = inflater.inflate(R.layout.item_magazine_right, container);
        }
        this.container = container;
        avatarView = (ImageView) rootView.findViewById(R.id.image);
        authorView = (TextView) rootView.findViewById(R.id.title);
        contentView = (TextView) rootView.findViewById(R.id.subtitle);
    }

    public void bind(Posts last) {
        Post post = null;
        if (!last.getList().isEmpty()) {
            post = last.getList().get(0);
        }

        if (post != null) {
            container.setVisibility(View.VISIBLE);
            UserContent.Type type = post.getType();
            String content = post.getContent();

            // Null, empty or "[]" content gets a label chosen by type; for example, an IMAGE post
            // shows "Posted an Image". Other types keep the content as it is.
            if (content == null || content.length() == 0 || content.equals("[]")) {
                switch (type) {
                    case IMAGE:
                        content = "Posted an Image";
                        break;
                    case VIDEO:
                        content = "Posted a Video";
                        break;
                    case AUDIO:
                        content = "Posted Audio";
                        break;
                    default:
                        break;
                }
            }

            authorView.setText(post.getAuthorName());
            contentView.setText(content);

            // Without an avatar image the avatar view is hidden.
            if (post.getAvatarImage() != null) {
                avatarView.setVisibility(View.VISIBLE);
                // When an avatar image exists, getAuthor() must be non-null, because its id is
                // read here.
                ImageLoader.loadAvatar(post.getAvatarImage(), avatarView, post.getAuthor().getId());
            } else {
                avatarView.setVisibility(View.GONE);
            }

        } else {
            container.setVisibility(View.GONE);
        }
    }
}
