/*
 * Caches Post models in the inherited 200-entry LRU store and adds an injected discipleApi field.
 */
package uk.co.valroro.api.service;

import java.util.List;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Post;

public class PostDatabase extends ModelDatabase<Post, List<Post>> {
    protected DiscipleApi discipleApi;
}
