package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateLiveStreamRequest;
import uk.co.valroro.api.response.CreateLivestreamResponse;

/**
 * Opens a live stream on the server, which answers with its id and publishing url.
 */
public class CreateLiveStreamService extends UncachedService<CreateLivestreamResponse, CreateLiveStreamRequest> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public CreateLiveStreamService() {
    }

    @Override
    protected CreateLivestreamResponse doWork(CreateLiveStreamRequest request) {
        return discipleApi.createLivestream(request);
    }
}
