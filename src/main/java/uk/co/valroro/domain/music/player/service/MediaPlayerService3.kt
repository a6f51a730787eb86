/*
 * An Android service that owns one lazily created MediaPlayer and acts as the view of an injected
 * MediaPlayerServicePresenter. Start intents, media-button and headphone-unplug broadcasts, and
 * bound clients turn into presenter calls. The presenter then drives the player through this
 * class's start2, pause2, playTrack, playDataSource and similar methods. Player callbacks for
 * prepared, error, completion and buffering go back to the presenter. A main-thread Handler
 * records play progress every second. buildNotification publishes a MediaPlayerState to the
 * binder's subject. The prepared flag is shared state: onPrepared sets it, and reset, stop, error
 * and release clear it; it decides where the playback position is read from.
 */
package uk.co.valroro.domain.music.player.service

import android.annotation.TargetApi
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RemoteControlClient
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServiceModel
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServicePresenter
import uk.co.valroro.domain.music.player.notification.MediaPlayerState
import uk.co.valroro.domain.music.player.notification.MediaPlayerStatusBuilder
import uk.co.valroro.domain.music.player.service.view.MediaPlayerServiceView
import uk.co.valroro.graphics.ErrorDialogHelper
import uk.co.valroro.helpers.BroadcastReceiverBase
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.logging.Logger2
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.network.RedirectFollower
import uk.co.valroro.playback.ProgressTracker
import uk.co.valroro.ui.NotificationHelper
import uk.co.valroro.windowcleanerap.R
import java.io.IOException
import java.net.URI

/**
 * The service registers itself as each player and audio-focus listener, so every callback lands on
 * this one instance. It is open so a subclass can override setDataSourceUri, prepareMediaAsync and
 * registerPreparedListener.
 */
open class MediaPlayerService3: Service(),
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayerServiceView {
    /**
     * Assigned in onCreate; registerRemoteControl reads it, so it must be set first.
     */
    lateinit var audioManager: AudioManager
    /**
     * Filled by the injection in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackPlayAccountingManager: ProgressTracker
    lateinit var presenter: MediaPlayerServicePresenter
    /**
     * Stays null on API 14 and below, because only newer versions create a client.
     */
    private var remoteControlClient: RemoteControlClient? = null
    private val remoteControlReceiver = RemoteControlBroadcastReceiver()
    /**
     * Holds the last error toast so that a later successful prepare can cancel it.
     */
    private var errorToast: Toast? = null
    // Set once the player reports it has prepared; a reset, stop or error clears it.
    private var prepared = false
    /**
     * Runs on the main looper; it drives accountPlay and also carries the deferred onError in
     * playDataSource.
     */
    private val playAccounting = Handler(Looper.getMainLooper())

    /**
     * Each second while the service runs, the playing track's progress is recorded, which counts its
     * play once heard long enough, with the player screen open or closed.
     */
    private val accountPlay: Runnable = object : Runnable {
        // The runnable re-posts itself after each run, so the loop never stops on its own;
        // onDestroy must remove it.
        override fun run() {
            trackProgress()
            playAccounting.postDelayed(this, 1000)
        }
    }

    override fun onAudioFocusChange(audioFocusState: Int) {
        presenter.changeAudioFocus(audioFocusState)
    }

    /**
     * The player is created on first access. onDestroy checks isInitialized so it does not build a
     * player only to release it.
     */
    private val mpDelegate = lazy { MediaPlayer() }
    /**
     * The completion listener is attached only in onPrepared and detached in onError and stop2, so
     * completion is reported only for a prepared track.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        Log.i(TAG, "onCompletion")
        presenter.onCompletion(applicationContext)
    }

    /**
     * The completion listener is attached here, not in playTrack or prepareAndPlay, so completion
     * can only follow a successful prepare.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        Log.i(TAG, "onPrepared")
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this)
        }
        errorToast?.cancel()
        prepared = true
        presenter.seekTo(mediaPlayer?.duration ?:0)
        // Asks the presenter to check the track's play time now that the player can report
        // position.
        notifyPresenterReady()
    }

    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.i(TAG, "onError")
        // Error code -38 only writes a log entry; every other code shows the toast.
        if (what != -38) {
            showToast("Unable to play audio")
        } else {
            Log.i(TAG, "onError -38")
        }
        // MediaPlayer calls OnCompletionListener when onError returns false. Clearing the listener
        // first keeps an error from being reported as a finished track.
        player?.setOnCompletionListener(null)
        prepared = false
        presenter.onError(what, extra)
        return false
    }

    /**
     * Info events are logged only; returning false marks them as unhandled.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.i(TAG, "onInfo")
        return false
    }

    /**
     * playTrack also calls this directly with 100, so that path reports itself as fully buffered.
     */
    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
        Log.i(TAG, "onBufferingUpdate")
        presenter.updateBuffered(percent)
    }

    /**
     * The order matters. audioManager is needed by registerRemoteControl, injection must come
     * before presenter.view is set, and the accounting loop reads presenter.model, so it starts
     * last.
     */
    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "Create")
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        registerRemoteControl()
        val application = DiscipleApplication.fromContext(this)
        application.getApplicationComponent().inject(this)
        presenter.view = this
        playAccounting.post(accountPlay)
    }

    /**
     * Service's default onStartCommand calls onStart, so the super call below handles the
     * play/pause, previous, next and close actions. Pause is checked afterwards.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "OnStartCommand")
        val result = super.onStartCommand(intent, flags, startId)
        if (intent?.action == ACTION_PAUSE) presenter.stop()
        return result
    }

    /**
     * The close action pauses rather than stops. Unknown actions and a null intent are ignored.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        Log.i(TAG, "onStart")
        super.onStart(intent, startId)
        if (intent != null) {
            if (intent.action == ACTION_PLAYPAUSE) {
                presenter.playOrPause(applicationContext)
            } else if (intent.action == ACTION_PREVIOUS) {
                skipToPrevious(true, true)
            } else if (intent.action == ACTION_NEXT) {
                skipToNext(true)
            } else if (intent.action == ACTION_CLOSE) {
                presenter.pause()
            }
        }
    }

    /**
     * Receives media-button and becoming-noisy broadcasts and maps them to the service's own
     * methods.
     */
    inner class RemoteControlBroadcastReceiver() : BroadcastReceiverBase() {

        override fun receive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_MEDIA_BUTTON) {
                val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                // A key press arrives as a down and an up event; acting only on ACTION_UP handles
                // each press once.
                if (event.action == KeyEvent.ACTION_UP) {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_MEDIA_NEXT -> {
                            skipToNext(true)
                        }
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                            skipToPrevious(true, true)
                        }
                        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                            playPauseInternal()
                        }
                        KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                            pausePlayback()
                        }

                        // Play does not start the player directly; it asks the presenter to check
                        // the track play time.
                        KeyEvent.KEYCODE_MEDIA_PLAY -> {
                            // Resume
                            notifyPresenterReady()
                        }
                    }
                }
            } else if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                // Pause the playback
                pausePlayback()
            }
        }
    }

    /**
     * Bound clients get the service instance and the state subject that buildNotification
     * publishes to.
     */
    inner class MediaPlayerBinder : Binder() {

        val service: MediaPlayerService3
            get() = this@MediaPlayerService3

        /**
         * A BehaviorSubject replays the latest state, so a client that binds later still receives
         * the current state at once.
         */
        private val state: BehaviorSubject<MediaPlayerState> = BehaviorSubject.create()

        fun getState(): BehaviorSubject<MediaPlayerState> {
            return state
        }
    }

    /**
     * Every client shares this single binder and therefore a single state stream.
     */
    private val binder: MediaPlayerBinder = MediaPlayerBinder()

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * Will run when service is killed
     */
    override fun onDestroy() {
        super.onDestroy()

        // Stopping the accounting loop first keeps it from reading a player that is released
        // below.
        playAccounting.removeCallbacks(accountPlay)
        unregisterReceiver(remoteControlReceiver)
        // This mirrors the version check in registerRemoteControl, so only what was registered is
        // unregistered.
        if (Build.VERSION.SDK_INT > 14) {
            audioManager.unregisterMediaButtonEventReceiver(
                ComponentName(applicationContext, RemoteControlBroadcastReceiver::class.java))
            remoteControlClient?.let { audioManager.unregisterRemoteControlClient(it) }
            remoteControlClient = null
        }
        audioManager.abandonAudioFocus(this)
        presenter.createDefaultView()
        // The player is released only if it was ever created. prepared is cleared so
        // getPlaybackPosition falls back to the presenter.
        if (mpDelegate.isInitialized()) {
            player.release()
            prepared = false
        }

        Log.i(TAG, "Destroy")
    }

    /**
     * Moves the presenter to the chosen index, then publishes fresh state through the binder.
     */
    fun selectTrack(index: Int) {
        presenter.updatePlaybackPosition(index)
        buildNotification(forceSkip = true, publish = false)
    }

    /**
     * Media pause, unplugged headphones and restartTrack all route here, which calls the
     * presenter's stop, not its pause.
     */
    fun pausePlayback() {
        presenter.stop()
    }

    fun notifyPresenterReady() {
        presenter.checkTrackPlayTime(applicationContext)
    }

    private fun playPauseInternal() {
        presenter.playOrPause(applicationContext)
    }

    fun skipToPrevious(forceSkip: Boolean, publish: Boolean) {
        presenter.previousTrack(applicationContext, forceSkip, publish)
    }

    fun skipToNext(forceSkip: Boolean) {
        presenter.nextTrack(applicationContext, forceSkip)
    }

    /**
     * Calls the presenter's shuffle, not a stop.
     */
    fun stopTrack() {
        presenter.shuffle()
    }

    /**
     * Calls the presenter's repeat.
     */
    fun resetPresenterState() {
        presenter.repeat()
    }

    /**
     * Null when the presenter's model has no track.
     */
    val currentTrack: MusicAlbumTrack?
        get() = presenter.model.track

    fun playAlbumTrack(track: MusicAlbumTrack) {
        presenter.playAlbumTrack(applicationContext, track)
    }

    /**
     * Passes whether NotificationHelper reports itself active as the forceSkip argument.
     */
    fun dismissNotification() {
        buildNotification(NotificationHelper.isActive(), false)
    }

    fun closePlayer() {
        presenter.pause()
    }

    private fun trackProgress() {
        val model = presenter.model
        // The checks short-circuit, so the lazy player is not created by the accounting loop until
        // the model has a track and reports playing.
        if(model.track!=null && model.isPlaying && player.isPlaying) {
            // Progress is recorded only while a track is present and the player plays it, not
            // while the next one loads. The position passed is in milliseconds.
            trackPlayAccountingManager.trackProgress(model.track!!.id.toLong(), player.currentPosition)
        }
    }

    /**
     * Records progress, then packs the model and player position into a MediaPlayerState and emits
     * it to bound clients.
     */
    fun buildNotification(forceSkip: Boolean, publish: Boolean) {
        val model = presenter.model
        trackProgress()
        // For example, at index 4 of a 5-track playlist, 4 + 1 equals 5, so forward is enabled
        // only when repeat is on.
        val forwardEnabled = model.index + 1 != model.playlist.size || model.isRepeat
        // Back is enabled off the first track. On the first track it needs at least 2 s of play:
        // 1999 ms / 1000 is 1, which is false, while 2000 ms gives 2, which is true.
        val backEnabled = if (model.index != 0) true else player.currentPosition / 1000 >= 2

        val builder = MediaPlayerStatusBuilder()

        builder.setPlaying(model.isPlaying)
        // Position and duration are set only when the model has a saved position.
        if (model.hasSavedPosition()) {
            builder.setPosition(player.currentPosition.toLong())
            builder.setDuration(model.duration)
        }
        // The state carries a 1-based track number.
        builder.setTrackIndex(model.index + 1)

        model.track?.apply {
            builder.setTrackName(getName() ?: "")
            builder.setTrackId(id.toInt())
            builder.setAlternativeImageUrl(alternativeImageUrl ?: "")
            builder.setAlternativeInfo(alternativeInfo)
        }

        // The image is the track's preferred version, falling back to the album's, and an empty
        // string when neither gives a URL.
        model.track?.apply {
            val album = model.track!!.album

            builder.setAlbumName(album.name ?: "")
            builder.setAlbumId(album.id)
            var preferredImage : String?= null
            val set = track.imageVersions
            if(set!= null) {
                val version = GlideImageDisplayer2.getPreferredVersion(applicationContext, set)
                preferredImage = version?.url
            }
            val albumImageSet = album.imageVersions
            if(preferredImage == null && albumImageSet != null) {
                val version = GlideImageDisplayer2.getPreferredVersion(applicationContext, albumImageSet)
                preferredImage = version?.url
            }

            builder.setImageUrl(preferredImage ?: "")
        }

        builder.setUri(model.uri)
        builder.setHasNext(forwardEnabled)
        builder.setHasPrevious(backEnabled)
        builder.setNextUri(model.nextUri)
        builder.setRepeat(model.isRepeat)
        // A playlist of exactly one track is flagged as single.
        builder.setSingleTrack(model.playlist.size == 1)

        binder.getState().onNext(builder.build())
    }

    /**
     * setDataSource is only valid on an idle player, so the player is reset first. This also
     * clears prepared until the new source prepares.
     */
    @Throws(IOException::class, IllegalStateException::class)
    open fun setDataSourceUri(uri: String) {
        Logger2.log(uri)
        player.reset()
        prepared = false
        player.setDataSource(uri)
    }

    /**
     * This returns at once; the result arrives through onPrepared or onError, so callers register
     * those listeners first.
     */
    open fun prepareMediaAsync() {
        player.prepareAsync()
    }

    open fun registerPreparedListener() {
        player.setOnPreparedListener(this)
    }

    // The player's own position while it holds a prepared track, else the one the presenter saved.
    override fun getPlaybackPosition(): Long {
        return if (prepared) player.currentPosition.toLong() else presenter.getTrackPosition()
    }

    override fun isPrepared(): Boolean {
        return prepared
    }

    /**
     * Registers the receiver for media-button and becoming-noisy intents. On API levels above 14
     * it also registers a media-button receiver and a RemoteControlClient.
     */
    @TargetApi(14)
    fun registerRemoteControl() {
        val context = applicationContext
        val name = ComponentName(context, RemoteControlBroadcastReceiver::class.java)
        // The receiver is an inner class of this service, so it is registered here, not in the
        // manifest: media buttons and unplugged headphones reach it while the service runs.
        val filter = IntentFilter(Intent.ACTION_MEDIA_BUTTON)
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(remoteControlReceiver, filter)
        if (Build.VERSION.SDK_INT > 14) {
            audioManager.registerMediaButtonEventReceiver(name)
            // The null check keeps a second call from creating and registering another client.
            if (remoteControlClient == null) {
                val intentButton = Intent(Intent.ACTION_MEDIA_BUTTON)
                intentButton.component = name
                val mediaPendingIntent = PendingIntent.getBroadcast(context, 0, intentButton, 0)
                remoteControlClient = RemoteControlClient(mediaPendingIntent)

                // The client advertises previous, next, pause and play.
                remoteControlClient!!.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS or
                    RemoteControlClient.FLAG_KEY_MEDIA_NEXT or
                    RemoteControlClient.FLAG_KEY_MEDIA_PAUSE or
                    RemoteControlClient.FLAG_KEY_MEDIA_PLAY)

                audioManager.registerRemoteControlClient(remoteControlClient)
            }
        }
    }

    /**
     * The first read creates the MediaPlayer.
     */
    private val player: MediaPlayer
        get() = mpDelegate.value


    /**
     * Applies the same volume to the left and right channels.
     */
    override fun setVolume2(volume: Float) {
        player.setVolume(volume, volume)
    }

    override fun isPlaying2(): Boolean {
        return player.isPlaying
    }

    /**
     * True only when focus is granted immediately; any other result returns false.
     */
    override fun requestAudioFocus(): Boolean {
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun start2() {
        player.start()
    }

    override fun pause2() {
        player.pause()
    }

    /**
     * The completion listener is detached before stopping; it stays off until the next onPrepared
     * reattaches it.
     */
    override fun stop2() {
        player.setOnCompletionListener(null)
        player.stop()
        prepared = false
    }

    override fun reset2() {
        player.reset()
        prepared = false
    }

    /**
     * Listeners are registered before prepareMediaAsync so that neither onPrepared nor onError can
     * fire unobserved. Unlike prepareAndPlay, this path does not register the player's buffering
     * listener.
     */
    @Throws(IOException::class)
    override fun playTrack(track: MusicAlbumTrack) {
        track.play(applicationContext, player)
        registerPreparedListener()
        onBufferingUpdate(player, 100)
        player.setOnInfoListener(this)
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player.setOnErrorListener(this)
        prepareMediaAsync()
    }

    /**
     * Keeps the toast so that onPrepared can cancel it once a track prepares.
     */
    override fun showToast(message: String) {
        errorToast = Toast.makeText(this, message, Toast.LENGTH_LONG)
        errorToast?.show()
    }

    override fun loadTrack(model: MediaPlayerServiceModel) {
    }

    override fun playUrl(uri: String) {
        presenter.playUrl(uri)
    }

    override fun seekTo2(seconds: Int) {
        player.seekTo(seconds)
    }

    override fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(this)
    }

    /**
     * Position in milliseconds from the player.
     */
    override fun getCurrentPosition2(): Int {
        return player.currentPosition
    }

    override fun showNotification(skip: Boolean) {
        resources.getDimension(R.dimen.notification_bar_expanded_height)
        val model = presenter.model
        // Next and previous are enabled by the same rules as in buildNotification.
        val next = model.index+1 != model.playlist.size || model.isRepeat

        val prev = if (model.index != 0) true else player.currentPosition / 1000 >= 2
        var imageUrl = ""

        // The image comes from model.image, not from the track or album as in buildNotification;
        // it stays empty when there is none.
        val image = model.image
        if(image != null) {
            val imageVersions = image.imageVersions
            if (imageVersions != null) {
                imageUrl = GlideImageDisplayer2.getPreferredVersion(baseContext, imageVersions)?.url ?: ""
            }

        }

        // The title reads like "1. Name" for index 0. A current track is required, because
        // model.track!! throws without one.
        NotificationHelper.show(
            baseContext,
            (model.index + 1).toString() + ". " + model.track?.getName(),
            model.track!!.album.name,
            !model.isPlaying,
            imageUrl,
            prev,
            next,
            skip,
            model.isShuffle,
            false
        )
    }

    override fun hideNotification() {
        NotificationHelper.cancel(baseContext)
    }

    /**
     * Stops through the presenter, rewinds to the start, then asks the presenter to re-check the
     * track's play time.
     */
    override fun restartTrack() {
        pausePlayback()
        player.seekTo(0)
        notifyPresenterReady()
    }

    /**
     * A dialog appears only when the device is offline; otherwise the exception shows nothing
     * here.
     */
    override fun showError(exception : Exception) {
        if (!ConnectivityChecker.isConnected(this)) {
            ErrorDialogHelper.showMediaError(
                this,
                resources.getString(R.string.error_message_offline),
                resources.getString(R.string.error_message_offline_track)
            )
        }
    }

    override fun resolveUri(data: String): String {
        val redirectFollower = RedirectFollower()
        // URI.create throws IllegalArgumentException on a malformed string. Otherwise the result
        // is the redirect-resolved URL as a string.
        return redirectFollower.followRedirectsHttpUrl(applicationContext, URI.create(data)).toString()
    }

    /**
     * setDataSourceUri resets the player first. All listeners, buffering included, are set before
     * the asynchronous prepare starts.
     */
    private fun prepareAndPlay(data: String) {
        setDataSourceUri(data)
        registerPreparedListener()
        player.setOnBufferingUpdateListener(this)
        player.setOnInfoListener(this)
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player.setOnErrorListener(this)
        prepareMediaAsync()
    }

    override fun playDataSource(data: String) {
        try {
            prepareAndPlay(data)
        } catch (e: IOException) {
            e.printStackTrace()
            playAccounting.post { onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) }
        } catch (e: IllegalStateException) {
            player.reset()
            prepareAndPlay(data)
        }
    }

    /**
     * The action strings are compared against incoming intents in onStart and onStartCommand; the
     * getters let other classes build matching intents.
     */
    companion object {
        private val TAG = "MediaPlayerService3"
        private val ACTION_PAUSE = "pause"
        private val ACTION_PLAYPAUSE = "playpause"
        private val ACTION_PREVIOUS = "previous"
        private val ACTION_NEXT = "next"
        private val ACTION_CLOSE = "close"
        private val ACTION_MUSICPLAYER_STOP = "musicplayerstop"
        private val ACTION_MUSICPLAYER_UPDATE = "music-player-status-refreshListData"

        fun getPauseAction(): String {
            return ACTION_PAUSE
        }

        fun getPlayPauseAction(): String {
            return ACTION_PLAYPAUSE
        }

        fun getPreviousAction(): String {
            return ACTION_PREVIOUS
        }

        fun getNextAction(): String {
            return ACTION_NEXT
        }

        fun getCloseAction(): String {
            return ACTION_CLOSE
        }

        fun getStopAction(): String {
            return ACTION_MUSICPLAYER_STOP
        }

        fun getUpdateAction(): String {
            return ACTION_MUSICPLAYER_UPDATE
        }
    }
}
