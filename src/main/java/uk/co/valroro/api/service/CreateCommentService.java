/*
 * Posts a comment through the API and then records a comment-created analytics event. If
 * createComment throws, no event is logged and the exception reaches the caller.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateCommentParams;
import uk.co.valroro.api.response.CreateCommentResponse;
import uk.co.valroro.application.FacebookEvents;

public class CreateCommentService extends UncachedService<CreateCommentResponse, CreateCommentParams> {

    protected DiscipleApi discipleApi;

    protected CreateCommentService() {

    }

    @Override
    protected CreateCommentResponse doWork(CreateCommentParams params) {

        long postId = params.getPostId();
        // The comment type is sent as its enum constant name, next to the post id and the request
        // body.
        CreateCommentResponse response = discipleApi.createComment(params.getType().name(), postId, params.getRequest());

        new FacebookEvents().logEvent(FacebookEvents.COMMENT_CREATED);

        return response;

    }

}
