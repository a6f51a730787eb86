/*
 * Connects a music player screen to a MediaPlayerService3 and copies the service's state stream
 * into mediaPlayerState for observers. The calls run in order: initialize stores the album, track
 * and flags, then bindService stores the service, starts the requested track if needed, builds the
 * notification and subscribes to state. attach starts a repeating timer; detach cancels it and may
 * close the player. unbindService ends the state subscription.
 */
package uk.co.valroro.domain.music.player

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.music.player.notification.MediaPlayerState
import uk.co.valroro.domain.music.player.service.MediaPlayerService3
import uk.co.valroro.logging.Logger2
import uk.co.valroro.ui.NotificationHelper
import java.util.Timer
import java.util.TimerTask

class MusicPlayerViewModel : ViewModel() {

    // Service Connection
    var mediaPlayerService: MediaPlayerService3? = null

    /**
     * Set on the main thread from the service's BehaviorSubject, so the latest state arrives as
     * soon as bindService subscribes.
     */
    val mediaPlayerState = MutableLiveData<MediaPlayerState>()
    private var updateLoopTimer: Timer? = null
    private var updateTask: TimerTask? = null
    private var albumTrack: MusicAlbumTrack? = null
    private var stopOnHide = false
    private var minimalControls = false
    private var folder: MusicAlbum? = null

    /**
     * Null flags become false. This must run before bindService, because loadTracks reads
     * albumTrack.
     */
    fun initialize(folder: MusicAlbum?, albumTrack: MusicAlbumTrack?, stopOnHide: Boolean?, minimalControls: Boolean?) {
        this.folder = folder
        this.albumTrack = albumTrack
        this.stopOnHide = stopOnHide ?: false
        this.minimalControls = minimalControls ?: false
    }

    private var serviceListener: Disposable? = null

    fun bindService(service: MediaPlayerService3, state: BehaviorSubject<MediaPlayerState>) {
        this.mediaPlayerService = service
        loadTracks()
        mediaPlayerService!!.buildNotification(NotificationHelper.isActive(), false)
        // Any earlier subscription is disposed first, so repeated binds never leave two streams
        // writing mediaPlayerState.
        serviceListener?.dispose()
        serviceListener = state
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Errors go to NoOpErrorConsumer, so a failed stream stops updating the value
                    // without raising anything.
                    mediaPlayerState.value = it
                }, NoOpErrorConsumer)
    }

    fun loadTracks() {
        Logger2.log()
        // With no current track, albumTrack is played. Otherwise the track switches only when the
        // ids differ, compared as strings. For example, a current id 42 becomes "42" and matches
        // an albumTrack id "42", so playback is not restarted.
        if (mediaPlayerService?.currentTrack == null) {
            mediaPlayerService!!.playAlbumTrack(albumTrack!!)
        } else albumTrack?.also {
            val track = mediaPlayerService!!.currentTrack!!
            val trackId = track.id.toString()
            if (trackId != it.id) mediaPlayerService!!.playAlbumTrack(it)
        }
    }

    fun updateStatus() {
        mediaPlayerService?.buildNotification(NotificationHelper.isActive(), false)
    }

    fun attach() {
        // The task runs on the Timer's own background thread, first at once and then every 500 ms,
        // until detach cancels it.
        updateTask = object : TimerTask() {
            override fun run() {
                mediaPlayerService?.dismissNotification()
            }
        }
        updateLoopTimer = Timer()
        updateLoopTimer!!.schedule(updateTask, 0, UPDATE_FREQUENCY)
    }

    fun detach() {
        // The screen detaches on every resume before it attaches, so nothing may be running yet.
        updateTask?.cancel()
        updateLoopTimer?.cancel()
        // When initialize set stopOnHide, hiding the screen also closes the player.
        if (stopOnHide) mediaPlayerService?.closePlayer()
    }

    fun unbindService() {
        // Only the state subscription ends here; mediaPlayerService keeps its reference.
        serviceListener?.dispose()
        serviceListener = null
    }

    companion object {
        private val UPDATE_FREQUENCY = 500L
    }

    private object NoOpErrorConsumer : Consumer<Throwable>{
        override fun accept(t: Throwable) { /* no-op */ }
    }
}
