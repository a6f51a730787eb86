/*
 * Keeps up to 200 models in an in-memory LRU cache keyed by each model's id; once the cache is
 * full, the least recently used entry is dropped. Null models are skipped on insert, and a lookup
 * logs whatever it found.
 */
package uk.co.valroro.api.service;

import android.support.v4.util.LruCache;

import java.util.List;

import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.WithId;

public class ModelDatabase<T extends WithId, C extends List<T>> {
    private final LruCache<Long, T> posts = new LruCache<Long, T>(200);

    public void put(T post) {
        if (post != null) {
            posts.put(post.getId(), post);
        }
    }

    public void putAll(C posts) {
        for (WithId post : posts) {
            if (post != null) {
                put((T) post);
            }
        }
    }

    public T get(Long postId) {
        T post = posts.get(postId);
        Logger2.logObject(post);
        return post;
    }
}
