/*
 * Resolves a video id to its web address. It asks the API for the URL with redirect following
 * turned off on the HTTP client. If the call fails with a RetrofitError that carries a Location
 * header, that header's value is returned instead. Redirect following is switched back on before a
 * URL is returned and before the error is rethrown.
 */
package uk.co.valroro.api.service;

import com.squareup.okhttp.OkHttpClient;

import retrofit.RetrofitError;
import retrofit.client.Header;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.logging.Logger2;

public class VideoUrlService extends BaseService<String, Long> {

    protected DiscipleApi discipleApi;

    protected OkHttpClient okHttpClient;

    protected VideoUrlService() {
    }

    @Override
    protected String doWork(Long videoId) {
        String webUrl;
        // Redirects are not followed so the target can be read from the redirect's Location header
        okHttpClient.setFollowRedirects(false);
        try {
            webUrl = discipleApi.getVideoUrl(videoId);
        } catch (RetrofitError e) {
            // A failure that carries a Location header is treated as success, and the redirect
            // target is used as the URL.
            webUrl = getRedirectUrl(e);
            if (webUrl == null) {
                Logger2.error("Cant get video url");
                okHttpClient.setFollowRedirects(true);
                // Rethrown only after redirects are turned back on, so the client is restored for
                // later callers.
                throw e;
            }
        }
        okHttpClient.setFollowRedirects(true);
        return webUrl;
    }

    private String getRedirectUrl(RetrofitError retrofitError) {
        String location = null;
        if (retrofitError != null && retrofitError.getResponse() != null) {
            // Each header is checked, so if several Location headers are present, the last one
            // wins; the name comparison is case-sensitive.
            for(Header h : retrofitError.getResponse().getHeaders()) {
                if("Location".equals(h.getName())) {
                    location = h.getValue();
                }
            }
        }
        // Returns null when there is no error, no response or no Location header.
        return location;
    }

}
