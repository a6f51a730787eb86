/*
 * Fetches a link preview: doWork passes the given URL to DiscipleApi.getLinkPreview and returns
 * the raw Retrofit Response unchanged.
 */
package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

public class LinkPreviewService extends UncachedService<Response, String> {
    protected DiscipleApi discipleApi;

    protected LinkPreviewService() {
    }

    @Override
    protected Response doWork(final String url) {
        return discipleApi.getLinkPreview(0, url);
    }
}
