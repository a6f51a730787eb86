/*
 * Creates a post through DiscipleApi. Once the call has returned, it records a POST_CREATED event
 * through a new FacebookEvents instance and then passes the API response back unchanged.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.response.CreatePostResponse;
import uk.co.valroro.application.FacebookEvents;
import uk.co.valroro.logging.Logger2;

public class CreatePostService extends UncachedService<CreatePostResponse, CreatePostRequest> {
    protected DiscipleApi discipleApi;
	/**
	 * Protected, so instances can only be created from this package or from subclasses, and
	 * discipleApi is assigned after construction.
	 */
	protected CreatePostService() {
	}

    @Override
    protected CreatePostResponse doWork(final CreatePostRequest createPostRequest) {
        Logger2.logStart();
        CreatePostResponse createPostResponse = discipleApi.createPost(createPostRequest);

        FacebookEvents facebookEvents = new FacebookEvents();
        facebookEvents.logEvent(FacebookEvents.POST_CREATED);

        return createPostResponse;
    }
}
