package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a wall's posts, newest first, with the pagination of the wall.
 */
public class Posts implements WithMeta {
    private List<Post> posts = new ArrayList<>();
    private MetaPagination meta;

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public List<Post> getList() {
        return posts;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }

    @Override
    public String toString() {
        return "Posts{posts=" + posts + ", meta=" + meta + '}';
    }
}
