package uk.co.valroro.domain.music.player.service.view

import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServiceModel

/**
 * What MediaPlayerServicePresenter drives: the player, its audio focus and the notification bar.
 * Positions are in milliseconds. The player service implements the player's own operations; what
 * the presenter asks is done through them.
 */
interface MediaPlayerServiceView {

    // The player's own operations.

    fun loadTrack(model: MediaPlayerServiceModel)
    fun setVolume2(volume: Float)
    fun isPlaying2(): Boolean
    fun requestAudioFocus(): Boolean
    fun abandonAudioFocus()
    fun start2()
    fun pause2()
    fun stop2()
    fun reset2()
    fun seekTo2(seconds: Int)
    fun getCurrentPosition2(): Int
    fun getPlaybackPosition(): Long

    /**
     * Whether the player holds a prepared track that it can start.
     */
    fun isPrepared(): Boolean
    fun playTrack(track: MusicAlbumTrack)
    fun playUrl(uri: String)
    fun playDataSource(data: String)
    fun resolveUri(data: String): String
    fun restartTrack()
    fun showNotification(skip: Boolean)
    fun hideNotification()
    fun showToast(message: String)
    fun showError(exception: Exception)

    // What the presenter asks.

    fun renderModel(model: MediaPlayerServiceModel) = loadTrack(model)
    fun setVolume(volume: Float) = setVolume2(volume)
    fun showTicket(showTicket: Boolean) = showNotification(showTicket)
    fun hideNotificationBar() = hideNotification()
    fun isPlaying(): Boolean = isPlaying2()

    /**
     * Playback starts only with the audio focus, so that the focus changes reach the presenter.
     */
    fun onPrepared() {
        if (requestAudioFocus()) start2()
    }

    /**
     * Paused, so that a later play goes on from here.
     */
    fun stopPlayback() = pause2()
    fun releasePlayer() = reset2()
    fun releaseAudioFocus() = abandonAudioFocus()

    /**
     * The old track stops without its completion reaching the presenter.
     */
    fun onTrackChanging() {
        if (isPlaying2()) stop2()
    }

    fun handleError(e: Exception) = showError(e)
    fun showTrack(albumTrack: MusicAlbumTrack) = playTrack(albumTrack)
    fun setDatasource(url: String) = playUrl(url)
    fun setProgress(position: Int) = seekTo2(position)

    /**
     * On completion under repeat the track plays again from its start.
     */
    fun showPlaylistEnd() = restartTrack()
    fun showError(message: String) = showToast(message)

    /**
     * The address to play for a track's address, or null when it cannot be played.
     */
    fun resolveUrl(uri: String): String? = try {
        resolveUri(uri)
    } catch (e: Exception) {
        null
    }

    fun startPlaying(url: String) = playDataSource(url)
}
