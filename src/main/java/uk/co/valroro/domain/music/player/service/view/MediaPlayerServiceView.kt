package uk.co.valroro.domain.music.player.service.view

import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServiceModel

/**
 * What MediaPlayerServicePresenter drives: the player, its audio focus and the notification bar.
 * Positions are in milliseconds.
 */
interface MediaPlayerServiceView {
    fun renderModel(model: MediaPlayerServiceModel)
    fun setVolume(volume: Float)
    fun showTicket(showTicket: Boolean)
    fun hideNotificationBar()
    fun isPlaying(): Boolean
    fun isPrepared(): Boolean
    fun onPrepared()
    fun stopPlayback()
    fun releasePlayer()
    fun releaseAudioFocus()
    fun onTrackChanging()
    fun handleError(e: Exception)
    fun showTrack(albumTrack: MusicAlbumTrack)
    fun setDatasource(url: String)
    fun setProgress(position: Int)
    fun getPlaybackPosition(): Int
    fun showPlaylistEnd()
    fun showError(message: String)
    /**
     * The address to play for a track's address, or null when it cannot be played.
     */
    fun resolveUrl(uri: String): String?
    fun startPlaying(url: String)
}
