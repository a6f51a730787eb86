/*
 * Holds a list of magazine posts and builds a Posts collection with only the posts whose wall type
 * matches a given value.
 */
package uk.co.valroro.api.response;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.model.Post;
import uk.co.valroro.model.Posts;

public class MagazineResponse {
    private List<Post> magazinePosts = new ArrayList<>();

    // Filters posts by wall
    public Posts getPosts(String wallType) {
        // A new Posts is built on each call, and matching posts keep their stored order.
        Posts posts = new Posts();

        Post post;
        for (int i = 0; i < magazinePosts.size(); i++) {
            post = magazinePosts.get(i);

            // Null posts, posts without a wall type, and a null wallType argument all match
            // nothing, because equals is called on the post's wall type.
            if (post != null && post.getWallType() != null && post.getWallType().equals(wallType)) {
                posts.getList().add(post);
            }
        }

        return posts;
    }
}
