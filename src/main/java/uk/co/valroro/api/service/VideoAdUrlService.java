package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.VideoAdResponse;

/**
 * The advert to play before a video, by the video id.
 */
public class VideoAdUrlService extends UncachedService<VideoAdResponse, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public VideoAdUrlService() {
    }

    @Override
    protected VideoAdResponse doWork(Long videoId) {
        return discipleApi.getVideoAd(videoId);
    }
}
