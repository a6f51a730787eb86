package uk.co.valroro.disciple.core.repository.player

import android.content.Context
import android.media.AudioManager
import uk.co.valroro.disciple.core.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.music.player.service.view.MediaPlayerServiceView
import uk.co.valroro.domain.music.player.service.view.MediaPlayerServiceViewImpl
import java.io.IOException

class MediaPlayerServicePresenter(private val musicRepository: MusicRepository) {
    companion object {
        private var playtimeForReport: Int = 30000// 30 seconds
    }

    var model: MediaPlayerServiceModel = MediaPlayerServiceModel()
        private set(value) {
            field = value
            // Every assignment to model is pushed to the view at once, so view must be attached
            // before the first assignment, or the lateinit access throws.
            view.renderModel(value)
        }

    lateinit var view: MediaPlayerServiceView

    private fun restoreVolume() {
        // This runs before the new focus is stored, so it sees the previous change. Volume is
        // restored only when coming back from a duck.
        when (model.audioFocus) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                view.setVolume(1.0f)
            }
        }
    }

    private fun pauseForFocusLoss() {
        pause()
    }

    private fun stopForFocusLoss() {
        stop()
    }

    private fun duckVolume() {
        view.setVolume(0.5f)
    }

    fun changeAudioFocus(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                restoreVolume()
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                pauseForFocusLoss()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                stopForFocusLoss()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                duckVolume()
            }
        }
        // Stored after reacting so that restoreVolume can compare against the previous focus
        // state.
        model = model.edit().setAudioFocus(focusChange).build()
    }

    fun publishModel(showNotificationBar: Boolean, showTicket: Boolean) {
        musicRepository.setPlayingState(model.isPlaying)
        if (showNotificationBar && model.currentTrack != null) {
            view.showTicket(showTicket)
        } else {
            view.hideNotificationBar()
        }
    }

    fun checkTrackPlayTime(context: Context) {
        val builder = model.edit()

        if (model.isStopped) {
            playCurrentTrack(context)
            return
        }

        builder.setLastPlayTime(System.currentTimeMillis())

        // pause() releases the player, so resuming from pause reloads the track instead of
        // continuing.
        if (model.isPaused) {
            playCurrentTrack(context)
            return
        } else if (!view.isPlaying()) {
            // Playback only starts here once the player has prepared; otherwise nothing changes
            // except the play time stamp.
            if (view.isPrepared()) {
                view.onPrepared()
                builder.setPlaying(true)
                model = builder.build()

                publishModel(true, false)
            }
        }

        model = builder.build()
    }

    private fun playCurrentTrack(context: Context) {
        val builder = model.edit()
                .setPreparing(false)
                .setPaused(false)
                .setWaiting(false)

        updatePlayTime(builder)

        // An index past the end does nothing. A negative index, as from previousTrack on the first
        // track, is clamped to 0.
        if (builder.trackIndex < builder.albumTracks.size) {
            builder.setDownloaded(false)

            if (builder.trackIndex < 0) {
                builder.setTrackIndex(0)
            }

            if (builder.isDownloaded) {
                builder.setCompleted(false)
            } else {
                // Errors while tearing down the old player are only logged, so they never block
                // loading the next track.
                try {
                    if (builder.isFirstPlay) {
                        view.stopPlayback()
                        view.releasePlayer()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    val track: MusicAlbumTrack = builder.albumTracks[builder.trackIndex]

                    builder.setDownloaded(track.isDownloaded(context))

                    view.onTrackChanging()
                    builder.setBuffered(0)
                            .setSeekPosition(0)
                            .setPlaytimeReported(false)
                            .setPlaytime(0)
                            .setTrack(track)
                            .setPlaying(true)
                            .setImage(track.track.image?.imageFromApi ?: track.album.image?.imageFromApi)

                    model = builder.build()

                    publishModel(true, true)

                    startTrack(context, track)
                } catch (e: Exception) {
                    view.handleError(e)
                }
            }
        }
    }

    @Throws(IOException::class)
    protected fun startTrack(context: Context, albumTrack: MusicAlbumTrack) {
        if (albumTrack.isDownloaded(context)) {
            view.showTrack(albumTrack)

            model = model.edit()
                    .setSeeking(false)
                    .build()
        } else {
            view.setDatasource(albumTrack.getFileUrl())

            model = model.edit()
                    .setSeeking(false)
                    .build()
        }
    }

    /**
     * Play time is milliseconds since lastPlayTime and is skipped while that is 0, e.g. stamped
     * 10000 ms ago gives 10000.
     */
    private fun updatePlayTime(builder: MediaPlayerServiceModelBuilder) {
        if (builder.lastPlayTime > 0) {
            builder.setPlaytime((System.currentTimeMillis() - builder.lastPlayTime).toInt())
                    .setLastPlayTime(System.currentTimeMillis())

            // The flag stays set once play time exceeds playtimeForReport (30000 ms). It is
            // cleared only when a new track is loaded.
            if (!builder.isPlaytimeReported && builder.playtime > playtimeForReport) {
                builder.setPlaytimeReported(true)
            }
        }
    }

    fun playAlbumTrack(context: Context, track: MusicAlbumTrack?) {
        val builder = model.edit()

        // A null track throws here. The playlist is built from this single track, starting at
        // index 0.
        model = builder.setTrack(track!!)
                .setTrackIndex(0)
                .setPlaylist(track.toPlaylist())
                .setAutoNext(true)
                .build()

        playCurrentTrack(context)
    }

    fun seekTo(position: Int) {
        model = model.edit()
                .setSeeking(true)
                .setDragSeek(true)
                .setSeekPosition(position)
                .build()
    }

    fun getTrackPosition(): Long {
        return model.trackPosition
    }

    fun attach(view: MediaPlayerServiceView) {
        this.view = view
    }

    fun createDefaultView() {
        view = MediaPlayerServiceViewImpl()
    }

    fun updateBuffered(percent: Int) {
        model = model.edit()
                .setBuffered(percent)
                .build()
    }

    fun updatePlaybackPosition(position: Int) {
        // Percent of the track played, e.g. position 30000 of duration 120000 gives 25.
        val round = Math.round(position.toDouble() / model.duration * 100)

        // Once playback reaches the buffered percent, progress is held 5 points below it. For
        // example, buffered 40 of duration 120000 shows 42000.
        if (model.isSeeking || model.buffered == 100 || round < model.buffered) {
            view.setProgress(Math.min(position, model.duration))
        } else if (round >= model.buffered) {
            view.setProgress(Math.round(model.duration / 100.0f * (model.buffered - 5)))
        }

        model = model.edit()
                .setLastPlayTime(System.currentTimeMillis())
                .build()
    }

    fun stop() {
        if (view.isPlaying()) {
            view.stopPlayback()
        }

        var builder = model.edit()
                .setPlaying(false)

        // Built before publishing so the repository sees isPlaying false; the same builder then
        // also carries the updated play time.
        model = builder.build()

        publishModel(true, false)

        updatePlayTime(builder)

        model = builder.build()
    }

    fun pause() {
        model = model.edit()
                .setPaused(true)
                .build()

        if (view.isPlaying()) {
            view.stopPlayback()
        }

        view.releasePlayer()
        view.releaseAudioFocus()
        model = model.edit()
                .setPlaying(false)
                .build()

        publishModel(false, false)
    }

    fun previousTrack(context: Context, autoNext: Boolean, forceSkip: Boolean) {
        val builder = model.edit().setAutoNext(autoNext)

        if (builder.isSeeking) {
            // Unless forceSkip, being 2000 ms or more into the track, or on the first track,
            // restarts the current track instead of going back.
            if (!forceSkip && (view.getPlaybackPosition() >= 2000 || builder.trackIndex <= 0)) {
                view.setProgress(0)
                publishModel(true, false)
                return
            }

            builder.setTrackIndex(builder.trackIndex - 1)

            model = builder.build()

            playCurrentTrack(context)
        } else {
            builder.setTrackIndex(builder.trackIndex - 1)

            model = builder.build()

            playCurrentTrack(context)
        }
    }

    fun nextTrack(context: Context, autoNext: Boolean) {
        view.onTrackChanging()
        val builder = model.edit().setAutoNext(autoNext)

        // Shuffle needs at least two tracks. Otherwise tracks advance in order, wrap to 0 under
        // repeat, or stop at the end.
        if (model.albumTracks.size > 1 && model.isShuffle) {
            builder.setTrackIndex(nextShuffleIndex())

            model = builder.build()

            playCurrentTrack(context)
        } else if (model.trackIndex < model.albumTracks.size - 1) {
            builder.setTrackIndex(builder.trackIndex + 1)

            model = builder.build()

            playCurrentTrack(context)
        } else if (model.isRepeat) {
            builder.setTrackIndex(0)

            model = builder.build()

            playCurrentTrack(context)
        } else {
            stop()
        }
    }

    private fun nextShuffleIndex(): Int {
        var index = 0

        if (model.albumTracks.size > 1) {
            var looking = true

            // Redraws until the index differs from the current one, so shuffle never replays the
            // same track. Each draw is in 0 until size.
            while (looking) {
                index = Math.round(Math.floor(Math.random() * model.albumTracks.size)).toInt()

                if (index != model.trackIndex) {
                    looking = false
                }
            }
        } else {
            index = model.trackIndex
        }

        return index
    }

    fun playOrPause(context: Context) {
        if (model.isPlaying) {
            stop()
        } else {
            checkTrackPlayTime(context)
        }
    }

    fun onCompletion(context: Context) {
        // Repeat takes precedence over auto-next on completion.
        if (model.isRepeat) {
            view.showPlaylistEnd()
        } else if (model.isAutoNext) {
            nextTrack(context, true)
        } else {
            stop()
            view.setProgress(0)
        }
    }

    fun shuffle() {
        model = model.edit().setShuffle(!model.isShuffle).build()
        publishModel(true, false)
    }

    fun repeat() {
        model = model.edit().setRepeat(!model.isRepeat).build()
        publishModel(true, false)
    }

    fun playUrl(uri: String) {
        if (uri.isEmpty()) {
            // Buffered 100 removes the buffering cap on progress.
            model = model.edit()
                    .setBuffered(100)
                    .build()

            view.showError("Unsupported audio file")
            return
        } else {
            // URL resolution runs on a new thread, so showError and startPlaying are called off
            // the caller's thread.
            Thread(Runnable {
                val url = view.resolveUrl(uri)

                if (url == null) {
                    view.showError("Failed: $uri")
                } else {
                    view.startPlaying(url)
                }
            }).start()
        }
    }

    fun onError(what: Int, extra: Int) {
        // what and extra are not inspected; any error ends playback and lifts the buffering cap.
        model = model.edit().setPlaying(false).setBuffered(100).build()
        publishModel(true, false)
    }
}
