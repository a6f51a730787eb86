package uk.co.valroro.api.response;

import uk.co.valroro.model.Post;

/**
 * A response holding one post: the one just created, or the one asked for by id.
 */
public class CreatePostResponse {
    private Post post;

    public Post getPost() {
        return post;
    }

    @Override
    public String toString() {
        return "CreatePostResponse{post=" + post + '}';
    }
}
