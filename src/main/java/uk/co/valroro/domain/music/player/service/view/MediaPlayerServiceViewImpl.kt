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

    override fun loadTrack(model: MediaPlayerServiceModel) {
        lastModel = model
    }

    override fun isPlaying2() = false
    override fun isPrepared() = false
    override fun requestAudioFocus() = false
    override fun getCurrentPosition2() = 0
    override fun getPlaybackPosition() = 0L
    override fun resolveUri(data: String) = data

    override fun showError(exception: Exception) = Logger2.logException(exception)
    override fun showToast(message: String) = Logger2.log(message)

    // Without a player or a notification these have nothing to act on.
    override fun setVolume2(volume: Float) = Unit
    override fun abandonAudioFocus() = Unit
    override fun start2() = Unit
    override fun pause2() = Unit
    override fun stop2() = Unit
    override fun reset2() = Unit
    override fun seekTo2(seconds: Int) = Unit
    override fun playTrack(track: MusicAlbumTrack) = Unit
    override fun playUrl(uri: String) = Unit
    override fun playDataSource(data: String) = Unit
    override fun restartTrack() = Unit
    override fun showNotification(skip: Boolean) = Unit
    override fun hideNotification() = Unit
}
