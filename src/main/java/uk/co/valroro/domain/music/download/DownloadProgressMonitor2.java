package uk.co.valroro.domain.music.download;

import rx.Observable;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum;

/**
 * Tells the track lists when a track's download ends, so that its row can show it as downloaded.
 */
public interface DownloadProgressMonitor2 {

    /**
     * One event per download that ends, for any track.
     */
    Observable<DownloadProgressEvent> events();

    class DownloadProgressEvent {
        private final MusicAlbum album;
        private final boolean downloaded;

        public DownloadProgressEvent(MusicAlbum album, boolean downloaded) {
            this.album = album;
            this.downloaded = downloaded;
        }

        public MusicAlbum getAlbum() {
            return album;
        }

        public boolean isDownloaded() {
            return downloaded;
        }
    }
}
