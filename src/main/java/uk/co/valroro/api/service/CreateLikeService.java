/*
 * Marks a post as liked. doWork sends the like to DiscipleApi, then fetches the post again by the
 * same id, sets its liked flag locally and stores it in PostDatabase before returning it. Both
 * injected fields must be set before doWork runs.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LikeParams;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Post;

public class CreateLikeService extends UncachedService<Post, LikeParams> {
    protected DiscipleApi discipleApi;
    protected PostDatabase postDatabase;

    @Override
    protected Post doWork(final LikeParams likeParams) {
        Logger2.logStart();
        discipleApi.like(likeParams.getLikeTypeStr(), likeParams.getId(), "");
        Post post = discipleApi.getPost(likeParams.getId()).getPost();
        post.setLiked(true);
        postDatabase.put(post);
        return post;
    }
}
