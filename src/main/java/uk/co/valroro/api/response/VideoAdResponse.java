package uk.co.valroro.api.response;

/**
 * The advert to play before a video: its own video id and a signed playlist url.
 */
public class VideoAdResponse {
    private VideoAd videoAd;

    public VideoAd getVideoAd() {
        return videoAd;
    }

    public static class VideoAd {
        private long id;
        private String presignedPlaylistUrl;

        public long getId() {
            return id;
        }

        public String getPresignedPlaylistUrl() {
            return presignedPlaylistUrl;
        }
    }
}
