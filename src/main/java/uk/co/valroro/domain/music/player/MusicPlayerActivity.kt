/*
 * Hosts the music player screen: it inflates the player layout into the shared container, copies
 * the launch extras into the view model, then starts and binds the media player service unless the
 * extras say not to. Once the binder connects, the service and its state subject go to both the
 * MediaPlayerView and the view model, and each non-null state the view model publishes is redrawn
 * into the view. The view model is attached on resume and detached on pause. On destroy it unbinds
 * from the service before the activity releases its own connection. The companion builds the
 * extras that the activity reads back in onCreate.
 */
package uk.co.valroro.domain.music.player

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v4.view.GestureDetectorCompat
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.domain.music.player.notification.MediaPlayerState
import uk.co.valroro.domain.music.player.service.MediaPlayerService3
import uk.co.valroro.logging.Logger2
import uk.co.valroro.ui.MediaPlayerView
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class MusicPlayerActivity
    : BaseActivity(), GestureDetector.OnGestureListener {

    var mediaPlayer: MediaPlayerView? = null

    // Built through the factory only on first access; ViewModelProviders returns the same instance
    // for this activity across configuration changes, so a service reference can outlive a
    // recreated activity.
    private val viewModel: MusicPlayerViewModel by lazy {
        ViewModelProviders
                .of(this, FunctionViewModelFactory({ MusicPlayerViewModel() }))
                .get(MusicPlayerViewModel::class.java)
    }

    private lateinit var detector: GestureDetectorCompat
    // Assigned only in onServiceConnected, so reading it before the binding completes throws.
    private lateinit var binder: MediaPlayerService3.MediaPlayerBinder
    private var serviceConnection: ServiceConnection? = null

    // Compared with GestureDetector fling velocities, which are in pixels per second.
    val VELOCITY_THRESHOLD = 100

    // Touches reach the gesture detector first, which is why detector must be set before any touch
    // arrives. Only onFling returns true, so only the up event ending a fast horizontal fling is
    // withheld from the views.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (detector.onTouchEvent(event)) {
            return true
        } else {
            return super.dispatchTouchEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val vg = findViewById<ViewGroup>(R.id.container)
        LayoutInflater.from(this).inflate(R.layout.activity_music_player, vg, true)
        val titleFormatter = TitleFormatter.ActionBarSettingsFactory.create(false)
        titleFormatter.setNavigationType(NavigationType.BACK)
        applyActionBarSettings(titleFormatter)

        // Starting the service as well as binding it keeps it running after this activity unbinds.
        // This call runs even when DONT_START_SERVICE is set.
        startService(Intent(applicationContext, MediaPlayerService3::class.java))
        
        val playerContainer = findViewById<View>(R.id.media_player_container)
        val bundle = intent.extras
        // Without extras the view model is not initialized here and keeps whatever it already
        // held.
        if (null != bundle) {
            val trackFolder = bundle.getParcelable<MusicAlbum>(ARG_TRACK_FOLDER)
            val albumTrack = bundle.getParcelable<MusicAlbumTrack>(ARG_ALBUM_TRACK)
            val stopOnHide = bundle.getBoolean(ARG_STOP_ON_HIDE)
            val minimalControls = bundle.getBoolean(ARG_MINIMAL_CONTROLS)
            viewModel.initialize(folder = trackFolder, albumTrack = albumTrack, stopOnHide = stopOnHide, minimalControls = minimalControls)
        }

        // A service already held by the view model, for example after recreation, means no new
        // binding is made.
        if (null == viewModel.mediaPlayerService) {
            // Binding is skipped only when extras exist and DONT_START_SERVICE is true.
            if (null == bundle || bundle.getBoolean(DONT_START_SERVICE) == false) {
                startMusicPlayerService(object : ServiceConnection {
                    override fun onServiceDisconnected(name: ComponentName) {
                        Logger2.trace()
                        Toast.makeText(this@MusicPlayerActivity, R.string.error_message_start_media_player, Toast.LENGTH_SHORT).show()
                    }

                    override fun onServiceConnected(name: ComponentName, service: IBinder) {
                        Logger2.trace()
                        // The cast succeeds only if the bound service returns a MediaPlayerBinder;
                        // the binder supplies both the service and its state subject.
                        binder = service as MediaPlayerService3.MediaPlayerBinder
                        this@MusicPlayerActivity.onServiceConnected(binder.service, binder.getState())
                    }
                })
            }
        } else {

            if (intent.extras != null) viewModel.attach()
            viewModel.detach()
        }

        mediaPlayer = MediaPlayerView(this, playerContainer)
        // Tied to this activity's lifecycle, so updates arrive only while it is started; null
        // states are ignored.
        viewModel.mediaPlayerState.observe(this, Observer<MediaPlayerState> { state ->
            if (state != null) {
                mediaPlayer!!.bindState(state.isPlaying, state.position, state.duration, 0, state.title, state.subtitle, state.imageUrl, 100, null, null, null, state.hasNext, state.hasPrevious, false, state.repeat, state.minimalControls)
            }
        })

        detector = GestureDetectorCompat(this, this)

    }

    fun startMusicPlayerService(serviceConnection: ServiceConnection) {
        Logger2.trace()
        // Flag 1 is Context.BIND_AUTO_CREATE. The connection is kept only when binding succeeds,
        // so onDestroy never unbinds a connection that was never bound.
        if (this.bindService(Intent(this, MediaPlayerService3::class.java), serviceConnection, 1)) {
            this.serviceConnection = serviceConnection
        }
    }

    // The view may still be null here, but the view model receives the service in every case.
    fun onServiceConnected(service: MediaPlayerService3, state: BehaviorSubject<MediaPlayerState>) {
        if (mediaPlayer != null) {
            mediaPlayer!!.setPlayerService(service)
        }

        viewModel.bindService(service, state)
    }

    // Closes the screen directly rather than using the default back handling.
    override fun onBackPressed() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Detaching first means attach always starts from a detached state, even after repeated
        // resumes.
        viewModel.detach()
        viewModel.attach()

        val i = IntentFilter()
        i.addAction(MediaPlayerService3.getUpdateAction())
        i.addAction(MediaPlayerService3.getCloseAction())
    }

    override fun onPause() {
        super.onPause()
        viewModel.detach()
    }

    // The view model releases the service before the activity drops its binding.
    override fun onDestroy() {
        super.onDestroy()
        viewModel.unbindService()
        serviceConnection?.let { unbindService(it) }
        serviceConnection = null
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
    }

    // A fast horizontal fling skips forward (leftwards) or back (rightwards).
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // Negative X velocity is a leftward fling. For example, -250 fast-forwards, +250 rewinds,
        // and 50 matches neither and returns false, so the event continues to the views.
        if (velocityX < -VELOCITY_THRESHOLD) {
            mediaPlayer?.fastForward()
            return true
        }
        if (velocityX > VELOCITY_THRESHOLD) {
            mediaPlayer?.rewind()
            return true
        }

        return false
    }

    companion object {

        val ARG_TRACK_FOLDER = "TRACK_FOLDER"
        val ARG_ALBUM_TRACK = "ALBUM_TRACK"
        val ARG_STOP_ON_HIDE = "stopOnHide"
        val ARG_MINIMAL_CONTROLS = "minimalControls"

        val DONT_START_SERVICE = "dont_start_service"

        /**
         * Wraps the single album in a one-element list at index 0 and always requests minimal
         * controls.
         */
        fun getBundle(folder: MusicAlbum, singleTrack: MusicAlbum, stopOnHide: Boolean): Bundle {
            val list = ArrayList<MusicAlbum>(1)
            list.add(singleTrack)
            return getBundle(folder, MusicAlbumTrack(folder, list, 0), stopOnHide, true)
        }

        /**
         * Builds the launch extras holding the given folder, track and flags.
         */
        fun getBundle(folder: MusicAlbum?, albumTrack: MusicAlbumTrack?, stopOnHide: Boolean, minimalControls: Boolean): Bundle {
            // Null folder or track is stored as null, and onCreate then reads null back for it.
            val bundle = Bundle()
            bundle.putBoolean(ARG_STOP_ON_HIDE, stopOnHide)
            bundle.putBoolean(ARG_MINIMAL_CONTROLS, minimalControls)
            bundle.putParcelable(ARG_ALBUM_TRACK, albumTrack)
            bundle.putParcelable(ARG_TRACK_FOLDER, folder)
            return bundle
        }
    }
}
