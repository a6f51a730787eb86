package uk.co.valroro.domain.music.player.service.view

import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServiceModel
import uk.co.valroro.logging.Logger2

/**
 * The view of a presenter whose player service is gone: no player plays, so nothing is playing,
 * prepared or positioned; the last model is kept for the next service, and errors are logged.
 */
class MediaPlayerServiceViewImpl : MediaPlayerServiceView {

    var lastModel: MediaPlayerServiceModel? = null
        private set

    override fun renderModel(model: MediaPlayerServiceModel) {
        lastModel = model
    }

    override fun isPlaying() = false
    override fun isPrepared() = false
    override fun getPlaybackPosition() = 0
    override fun resolveUrl(uri: String): String? = uri

    override fun handleError(e: Exception) = Logger2.logException(e)
    override fun showError(message: String) = Logger2.log(message)

    // Without a player or a notification these have nothing to act on.
    override fun setVolume(volume: Float) = Unit
    override fun showTicket(showTicket: Boolean) = Unit
    override fun hideNotificationBar() = Unit
    override fun onPrepared() = Unit
    override fun stopPlayback() = Unit
    override fun releasePlayer() = Unit
    override fun releaseAudioFocus() = Unit
    override fun onTrackChanging() = Unit
    override fun showTrack(albumTrack: MusicAlbumTrack) = Unit
    override fun setDatasource(url: String) = Unit
    override fun setProgress(position: Int) = Unit
    override fun showPlaylistEnd() = Unit
    override fun startPlaying(url: String) = Unit
}
