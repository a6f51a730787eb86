/*
 * Asks the server for a share link to one post; each request skips any kept value and calls
 * doWork.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ShareLinkRequest;
import uk.co.valroro.api.response.PostShareLinkResponse;

/**
 * Makes a share link for a post.
 */
public class ShareLinkService extends UncachedService<PostShareLinkResponse, ShareLinkRequest> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public ShareLinkService() {
    }

    @Override
    protected PostShareLinkResponse doWork(ShareLinkRequest request) {
        // Only the post id is read from the request.
        return discipleApi.createShareLink(request.getPostId(), "");
    }
}
