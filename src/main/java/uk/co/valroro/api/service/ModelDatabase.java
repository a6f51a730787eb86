package uk.co.valroro.api.service;

import android.support.v4.e.g;

import java.util.List;

import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.WithId;

public class ModelDatabase<T extends WithId, C extends List<T>> {
    private final g<Long, T> posts = new g<Long, T>(200);

    /**
     * Null items are skipped here and in putAll. Entries are keyed by getId().
     */
    public void put(T post) {
        if (post != null) {
            posts.a(post.getId(), post);
        }
    }

    public void putAll(C posts) {
        for (WithId post : posts) {
            if (post != null) {
                put((T) post);
            }
        }
    }

    /**
     * Returns whatever is stored under postId, logging it first.
     */
    public T get(Long postId) {
        T post = posts.a(postId);
        Logger2.logObject(post);
        return post;
    }
}
