/*
 * Plays a live DASH stream through DemoPlayer onto a SurfaceView and shows one overlay for each
 * player state. onAttach injects dependencies and first builds the view model; onCreate creates
 * the audio capabilities receiver; onViewCreated sets the first overlay and starts observing the
 * view model's LiveData; onResume and onPause register, attach, release and detach in pairs.
 * LiveStreamListener callbacks decide whether to load, keep or release the player. viewModel.mUrl
 * holds the url being played and is cleared on every release. State changes go out through
 * requestStateChange and come back through the playerState observer into updatePlayerUi.
 */
package uk.co.valroro.domain.livechat

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.text.Layout
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.exoplayer.ExoPlayer
import com.google.android.exoplayer.chunk.Format
import com.google.android.exoplayer.audio.AudioCapabilities
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver

import javax.inject.Inject

import uk.co.valroro.activity.ArtistMainActivity
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.media.LiveStreamTracker
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.ErrorType
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.PlayerState
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.player.DashRendererBuilder
import uk.co.valroro.player.DemoPlayer
import uk.co.valroro.exoplayer.DiscipleBandwithMeter
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.listeners.LiveStreamListener
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.User
import uk.co.valroro.subscription.SubscriptionStatusManager
import uk.co.valroro.view.PlayerView
import uk.co.valroro.windowcleanerap.R

/**
 * Is handed to the view model in onResume and taken back in onPause, and receives stream callbacks
 * as a LiveStreamListener.
 */
class ExoPlayerFragment2 :
    Fragment(),
    ExoPlayerFragmentView,
    LiveStreamListener,
    PlayerView {

    /**
     * Built on first access, which happens in onAttach after injection, so the factory can read
     * the injected fields. ViewModelProviders runs the factory only when no instance exists for
     * this fragment yet. A missing chat channel name becomes an empty string.
     */
    val viewModel: ExoPlayerFragmentVM by lazy {
        ViewModelProviders.of(this, FunctionViewModelFactory {
            val configuration = configurationService.getLatestConfiguration()
            val channelName = configuration.pubnub.getChannelName(ChannelDto.CHAT) ?: ""
            ExoPlayerFragmentVM(
                    applicationContext,
                    discipleLogger,
                    channelName,
                    chatRepository,
                    liveStreamRepository,
                    subscriptionStatusManager,
                    configurationService,
                    liveStreamTracker)
        }).get(ExoPlayerFragmentVM::class.java)
    }

    /**
     * Every bound view is set by ButterKnife.bind in onCreateView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.go_live_overlay)
    lateinit var goLiveOverlay: View
    @BindView(R.id.bufferingProgress)
    lateinit var mBufferingProgress: View
    @BindView(R.id.debugBlock)
    lateinit var mDebugBlock: LinearLayout
    @BindView(R.id.logLevelSpinner)
    lateinit var mLogLevelSpinner: Spinner
    @BindView(R.id.mediaPlayerInfo)
    lateinit var mMediaPlayerInfo: TextView
    @BindView(R.id.mediaPlayerInfoOverlay)
    lateinit var mMediaPlayerInfoOverlay: View

    @BindView(R.id.playerDebugCheck)
    lateinit var mPlayerDebugCheckbox: CheckBox

    @BindView(R.id.playerDebugText)
    lateinit var mPlayerDebugText: TextView
    @BindView(R.id.premium_label)
    lateinit var mPremiumLabel: TextView
    @BindView(R.id.streamInfo)
    lateinit var mStreamInfo: TextView

    @BindView(R.id.streamingInfoOverlay)
    lateinit var mStreamingInfoOverlay: View

    @BindView(R.id.surface_view)
    lateinit var mSurface: SurfaceView
    @BindView(R.id.video_frame)
    lateinit var mVideoFrame: FrameLayout

    /**
     * Injected fields are filled in onAttach by the application component.
     */
    @Inject
    lateinit var applicationContext: Context
    @Inject
    lateinit var subscriptionStatusManager: SubscriptionStatusManager
    @Inject
    lateinit var chatRepository: ChatRepository<Any>
    @Inject
    lateinit var liveStreamRepository: LiveStreamRepository
    @Inject
    lateinit var configurationService: ConfigurationServiceUncached
    @Inject
    lateinit var discipleLogger: DiscipleLogger
    @Inject
    lateinit var liveStreamTracker: LiveStreamTracker
    @Inject
    lateinit var userHelper: UserHelper
    @Inject
    lateinit var broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>

    /**
     * Null whenever no stream is loaded; created only in preparePlayer and set back to null only
     * in releasePlayer.
     */
    private var mPlayer: DemoPlayer? = null
    /**
     * Set when a new player is created so that prepare runs exactly once per player instance.
     */
    private var mNeedsPrepare = false
    /**
     * Keeps register and unregister paired, so a second onResume or onPause does nothing.
     */
    private var mAudioCapabilitiesRegistered = false
    /**
     * Set by onStreamIsFinishing and read at the next manifest load; releasePlayer resets it.
     */
    private var mStreamIsFinishing = false
    private val mUserAgent = "User-Agent"
    private var mLastPlayerState: PlayerState = PlayerState.Idle
    /**
     * Tied to the looper of the thread that constructs the fragment; the bandwidth meter callback
     * posts its work here.
     */
    private val mHandler = Handler()

    /**
     * False whenever there is no player, even while the view model reports a connectivity error.
     * With a player, either ExoPlayer buffering or an Error(UserConnectivity) state counts as
     * buffering.
     */
    override val isBuffering: Boolean
        get() {
            val state: PlayerState? = viewModel.playerState.value
            return if (mPlayer != null
                    && (mPlayer!!.getPlaybackState() == ExoPlayer.STATE_BUFFERING ||
                    (state is PlayerState.Error
                            && state.errorType == ErrorType.UserConnectivity))) true else false
        }

    /**
     * Only STATE_READY counts; buffering, preparing, idle and ended all give false.
     */
    override val isPlaying: Boolean
        get() = mPlayer != null && mPlayer!!.getPlaybackState() == ExoPlayer.STATE_READY

    /**
     * Given to the DiscipleBandwithMeter of each player that preparePlayer creates. Manifest loads
     * are ignored unless onStreamIsFinishing has been called since the last release.
     */
    private val bandwithMeterListener = object : DiscipleBandwithMeter.BandwithMeterListener {
        override fun onManifestLoaded() {
            if (mStreamIsFinishing) {
                // a finishing stream either ended for good or failed, depending on the saved stream state
                mHandler.post {
                    if (liveStreamRepository.getLiveStreamState() != LiveStreamStateDto.OFF) {
                        viewModel.requestStateChange(PlayerState.Error(ErrorType.Other))
                    } else {
                        viewModel.requestStateChange(PlayerState.Finished)
                    }
                    // Releasing also clears mStreamIsFinishing, so later manifest loads do not
                    // repeat this decision.
                    releasePlayer()
                }
            }
        }
    }

    /**
     * Created in onCreate; it is registered only between onResume and onPause.
     */
    private var mAudioCapabilitiesReceiver: AudioCapabilitiesReceiver? = null

    private val mAudioCapabilitiesListener = object : AudioCapabilitiesReceiver.Listener {

        // Compares with the last capabilities seen here, which start as null. With a player and a
        // change, the current url is reloaded, which releases and rebuilds the player. With a
        // player and no change, the player is only taken out of the background. Without a player
        // nothing is stored, so the next callback that arrives with a player compares against the
        // older value.
        override fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities?) {

            val audioCapabilitiesChanged = audioCapabilities != mAudioCapabilities
            if (mPlayer != null && audioCapabilitiesChanged) {
                mAudioCapabilities = audioCapabilities
                // If mUrl is null, loadStream does nothing and the existing player stays as it is.
                loadStream(viewModel.mUrl)
            } else if (mPlayer != null) {
                mPlayer!!.setBackgrounded(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before onResume calls registerAudioCapabilities, which skips a null receiver.
        mAudioCapabilitiesReceiver = AudioCapabilitiesReceiver(activity, mAudioCapabilitiesListener)
        viewModel.initializeView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_exoplayer, container, false)

        // Binding must come before setupDebugStuff and the click listener, because both touch
        // bound views.
        ButterKnife.bind(this, view)

        // With false, this only hides the debug block.
        setupDebugStuff(false)

        // Forwards surface taps to the host activity; the safe call does nothing while the
        // listener is null.
        mSurface.setOnClickListener { viewModel.mListener?.onLiveStreamClicked() }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting overlay: the configured holding message, or the premium label alone when the
        // subscription is not allowed.
        val liveStreamHoldingMessage =
                configurationService.getLatestConfiguration().getLiveStreamHoldingMessage()

        //initialize view state
        showStreamInfo(
                liveStreamHoldingMessage,
                subscriptionStatusManager.isAllowed())

        // Throws a NullPointerException if no user is available.
        val user: User = userHelper.getUser()!!

        //if user can stream and no stream is running
        val goLiveVisibility =
                if (user.canStream()
                    && liveStreamRepository.getLiveStreamState() == LiveStreamStateDto.OFF) View.VISIBLE else View.GONE

        goLiveOverlay.visibility = goLiveVisibility

        // Maps each notification to the matching listener callback. STREAMING_NOTHING releases the
        // player, requests Waiting, and then hides the premium label as well.
        viewModel.streamingNotification.observe(this, Observer<LiveStreamState> { streamState ->
            if (streamState != null) {
                when (streamState) {
                    LiveStreamState.START_SOON -> onStreamStartSoon()
                    LiveStreamState.STREAMING_NOTHING -> {
                        onStreamNothing()
                        getmPremiumLabel()?.visibility = View.GONE
                    }
                    LiveStreamState.STREAMING_NOT_ALLOWED -> onStreamNotAllowed()
                }
            }
        })

        // Every non-null state goes through updatePlayerUi, which redraws all the overlays.
        viewModel.playerState.observe(this, Observer<PlayerState> { state ->
            if (state != null) {
                updatePlayerUi(state)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        registerAudioCapabilities()

        // The view model is attached only after the receiver is registered, so callbacks can reach
        // a fragment that is already listening for audio changes.
        viewModel.attach(this)
    }

    /**
     * Last capabilities accepted by mAudioCapabilitiesListener; stays null until the first change
     * that arrives while a player exists.
     */
    private var mAudioCapabilities: AudioCapabilities? = null

    override fun onPause() {
        super.onPause()
        // Unregistering first stops an audio capability change from reloading a stream during
        // teardown.
        unregisterAudioCapabilities()

        releasePlayer()

        // Idle is requested before detach, while the fragment is still attached to the view model.
        viewModel.requestStateChange(PlayerState.Idle)

        viewModel.detach()
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // Injection must come first, because the viewModel access below runs the lazy factory,
        // which reads the injected fields.
        DiscipleApplication.getComponent().inject(this)

        try {
            viewModel.mListener = activity as ExoPlayerFragmentListener
        } catch (e: ClassCastException) {
            // Rethrows with the activity named, so a host that does not implement the listener
            // fails at attach time.
            throw ClassCastException("$activity must implement ExoPlayerFragmentListener")
        }

    }

    /**
     * Returns without effect when no url is set. It creates a player only when none exists, giving
     * it a new bandwidth meter, the view model's player listener and mInfoListener, and prepares
     * it once. The surface and play-when-ready are set on every call. Its only caller, loadStream,
     * releases first, so the full create-and-prepare path always runs.
     */
    private fun preparePlayer() {
        val url = viewModel.mUrl
        if (url == null || url.isEmpty()) {
            return
        }

        if (mPlayer == null) {
            val rendererBuilder = DashRendererBuilder(
                activity, mUserAgent, url, DiscipleBandwithMeter(bandwithMeterListener))

            mPlayer = DemoPlayer(rendererBuilder, false)

            mPlayer!!.addListener(viewModel.mPlayerListener)

            mPlayer!!.setInfoListener(mInfoListener)
            mNeedsPrepare = true
        }
        if (mNeedsPrepare) {
            mPlayer!!.prepare()
            mNeedsPrepare = false
        }

        mPlayer!!.setSurface(mSurface.holder.surface)

        mPlayer!!.setPlayWhenReady(true)
    }

    /**
     * Does nothing to the player when there is none, but always clears mUrl and the finishing
     * flag. Clearing the url means a later onStreamHappening with the same url loads the stream
     * again.
     */
    private fun releasePlayer() {
        addDebugMessage("Releasing Player", LogLevel.DEBUG)
        Logger2.log("Releaseing Player")
        if (mPlayer != null) {
            mPlayer!!.release()
            mPlayer = null
        }
        viewModel.mUrl = null

        mStreamIsFinishing = false
    }

    private fun registerAudioCapabilities() {
        if (!mAudioCapabilitiesRegistered) {
            mAudioCapabilitiesReceiver?.register()
            mAudioCapabilitiesRegistered = true
        }
    }

    private fun unregisterAudioCapabilities() {
        if (mAudioCapabilitiesRegistered) {
            mAudioCapabilitiesReceiver?.unregister()
            mAudioCapabilitiesRegistered = false
        }
    }

    /**
     * Taps are ignored unless the host is a BaseActivity.
     */
    @OnClick(R.id.go_live_btn)
    fun onClickGoLive() {
        val activity = activity
        if (activity is BaseActivity) {
            ArtistMainActivity.goLive(activity, liveStreamRepository)
        }
    }

    /**
     * Gives each state a blank slate. The buffering spinner becomes INVISIBLE, keeping its layout
     * space, while the others become GONE; the go-live overlay and the debug block are left alone.
     */
    private fun disableAllViews() {

        //resets all the overlay view
        mStreamInfo.visibility = View.GONE
        mBufferingProgress.visibility = View.INVISIBLE
        mPremiumLabel.visibility = View.GONE
        mMediaPlayerInfo.visibility = View.GONE
        mMediaPlayerInfoOverlay.visibility = View.GONE
        mStreamingInfoOverlay.visibility = View.GONE
    }

    /**
     * Resets the overlays, recomputes go-live visibility, then shows the overlay for the state.
     * For example, Error(StreamError) shows the player overlay with the spinner and the retry
     * message, while Error(Other) shows the stream overlay with no spinner. A state that matches
     * no branch leaves only the go-live overlay, if visible.
     */
    private fun updatePlayerUi(playerState: PlayerState) {
        mLastPlayerState = playerState
        Logger2.log("New PlayerUIState: " + playerState.javaClass.name)
        disableAllViews()

        // Throws a NullPointerException if no user is available.
        val user: User = userHelper.getUser()!!

        //if user can stream
        val visibility =
                if (user.canStream()
                    && liveStreamRepository.getLiveStreamState() == LiveStreamStateDto.OFF)
                    View.VISIBLE else View.GONE

        goLiveOverlay.visibility = visibility

        if (playerState == PlayerState.Waiting ||
                playerState == PlayerState.Idle) {
            val liveStreamHoldingMessage = configurationService.
                    getLatestConfiguration().getLiveStreamHoldingMessage()

            showStreamInfo(liveStreamHoldingMessage, true)
        } else if (playerState == PlayerState.StartingSoon) {
            val message = getString(R.string.livestream_status_starting_soon)
            showStreamInfo(message, true)
        } else if (playerState == PlayerState.Playing) {
            // Overrides the visibility computed above, so go-live never shows during playback.
            goLiveOverlay.visibility = View.GONE
        } else if (playerState == PlayerState.Buffering) {
            val message = getString(R.string.livestream_status_buffering)
            showPlayerInfo(message, true)
        } else if (playerState is PlayerState.Error) {
            when (playerState.errorType) {
                ErrorType.StreamError ->
                    showPlayerInfo(
                            getString(R.string.livestream_status_server_or_artist_issue_retrying),
                            true)
                ErrorType.UserConnectivity ->
                    showPlayerInfo(getString(R.string.error_message_network_desc), true)
                ErrorType.Other ->
                    showStreamInfo(getString(R.string.error_video_player_failed), true)
            }
        } else if (playerState == PlayerState.NotAllowed) {
            // With isAllowed false the message is ignored and only the premium label shows.
            showStreamInfo("", false)
        } else if (playerState == PlayerState.Finished) {
            val message = getString(R.string.live_stream_finished)
            showStreamInfo(message, true)
        } else if (playerState == PlayerState.Reloading) {
            showPlayerInfo("Reloading stream", true)
        }
    }

    /**
     * Both branches set the text and show it; the flag only decides whether the buffering spinner
     * appears.
     */
    private fun showPlayerInfo(message: String, showBuffering: Boolean) {
        mMediaPlayerInfoOverlay.visibility = View.VISIBLE
        if (showBuffering) {
            mBufferingProgress.visibility = View.VISIBLE
            mMediaPlayerInfo.text = message

            mMediaPlayerInfo.visibility = View.VISIBLE
        } else {
            mMediaPlayerInfo.visibility = View.VISIBLE
            mMediaPlayerInfo.text = message
        }
    }

    /**
     * Allowed shows the message; not allowed shows the premium label and drops the message.
     */
    private fun showStreamInfo(message: String, isAllowed: Boolean) {
        mStreamingInfoOverlay.visibility = View.VISIBLE
        if (isAllowed) {
            mStreamInfo.visibility = View.VISIBLE
            mStreamInfo.text = message
        } else {
            mPremiumLabel.visibility = View.VISIBLE
        }
    }

    override fun onStreamNothing() {
        releasePlayer()
        viewModel.requestStateChange(PlayerState.Waiting)
    }

    override fun onStreamStartSoon() {
        viewModel.requestStateChange(PlayerState.StartingSoon)
    }

    /**
     * Does nothing for the url already loaded. With a player, idle, ended or any other unlisted
     * state reloads the stream; buffering and preparing leave the current load running; ready only
     * requests Playing. That holds even when the url differs. After a release, both mPlayer and
     * mUrl are null, so the stream loads.
     */
    override fun onStreamHappening(url: String, streamId: String) {
        if (viewModel.mUrl != null && viewModel.mUrl == url) {
            return
        }
        if (mPlayer != null) {
            val playbackState = mPlayer!!.getPlaybackState()

            when (playbackState) {
                ExoPlayer.STATE_IDLE, ExoPlayer.STATE_ENDED -> {
                    loadStream(url)
                }
                ExoPlayer.STATE_BUFFERING -> {
                }
                ExoPlayer.STATE_PREPARING -> {
                }
                ExoPlayer.STATE_READY -> {
                    viewModel.requestStateChange(PlayerState.Playing)
                }
                else -> {
                    loadStream(url)
                }
            }
        } else {
            loadStream(url)
        }
    }

    /**
     * The state is requested before the release, and the release clears mUrl.
     */
    override fun onStreamFinished() {
        viewModel.requestStateChange(PlayerState.Finished)
        releasePlayer()
    }

    override fun onStreamNotAllowed() {
        viewModel.requestStateChange(PlayerState.NotAllowed)
        releasePlayer()
    }

    override fun onStreamNetworkIssue() {
    }

    /**
     * A null url is ignored entirely. The order matters: releasePlayer clears mUrl, so the new url
     * must be stored after it and before preparePlayer reads it.
     */
    override fun loadStream(url: String?) {
        Logger2.log("loading stream: $url")
        addDebugMessage("Releasing Player", LogLevel.DEBUG)
        if (url != null) {
            releasePlayer()

            viewModel.mUrl = url

            preparePlayer()
        }
    }

    /**
     * Only sets a flag; bandwithMeterListener settles Finished or Error at the next manifest load.
     */
    override fun onStreamIsFinishing() {
        mStreamIsFinishing = true
    }

    /**
     * When enabled, shows the debug block. The checkbox toggles the log text's visibility, and a
     * long press on the text calls this again with the flag negated. The spinner sets mLogLevel
     * through LogLevel.valueOf, so every array item must match an enum name exactly, or an
     * IllegalArgumentException is thrown.
     */
    private fun setupDebugStuff(debug: Boolean) {
        mDebugEnabled = debug
        if (mDebugEnabled) {
            mDebugBlock.visibility = View.VISIBLE
            mPlayerDebugCheckbox.isChecked = true
            mPlayerDebugText.movementMethod = ScrollingMovementMethod()
            mPlayerDebugText.setOnLongClickListener({
                setupDebugStuff(!mDebugEnabled)
                return@setOnLongClickListener true
            })
            mPlayerDebugCheckbox.setOnCheckedChangeListener({ compoundButton, b ->
                mPlayerDebugText.visibility = if (b) View.VISIBLE else View.INVISIBLE
            })

            val adapter = ArrayAdapter.createFromResource(
                activity,
                R.array.debugLogLevel,
                android.R.layout.simple_spinner_item)

            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // Apply the adapter to the spinner
            mLogLevelSpinner.setAdapter(adapter)

            mLogLevelSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                    val item = adapterView.getItemAtPosition(position) as String
                    mLogLevel = LogLevel.valueOf(item)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }
            })

            // Selects position 2, the VERBOSE ordinal, which relies on the array listing levels in
            // enum order.
            mLogLevelSpinner.setSelection(LogLevel.VERBOSE.ordinal)

        } else {
            mDebugBlock.visibility = View.GONE
        }
    }

    /**
     * Read by addDebugMessage; while false, nothing reaches the panel or Logger2 through it.
     */
    private var mDebugEnabled: Boolean = false
    private var mLogLevel: LogLevel = LogLevel.VERBOSE

    /**
     * Order is a rule: a lower ordinal means more severe. A message shows when its ordinal is at
     * most the selected one; with DEBUG (1) selected, ERROR and DEBUG show and VERBOSE is hidden.
     */
    enum class LogLevel {
        ERROR, DEBUG, VERBOSE
    }

    /**
     * Does nothing while debug is off, not even the Logger2 call. Otherwise it logs under TAG,
     * appends the message if the level passes, and scrolls so the last line sits at the bottom.
     */
    override fun addDebugMessage(msg: String, level: LogLevel) {
        if (mDebugEnabled) {
            Logger2.log(TAG, msg)
            if (level.ordinal <= mLogLevel.ordinal) {
                mPlayerDebugText.append(msg + "\n")

                //move to last line
                val layout: Layout? = mPlayerDebugText.layout
                if (layout != null) {
                    // The top of line lineCount is the bottom of the last line. For example, 20
                    // lines of 30 px give 600, and a 400 px view scrolls by 200. A null layout,
                    // before the first layout pass, skips scrolling.
                    val lineTop = layout.getLineTop(mPlayerDebugText.lineCount)
                    val scrollAmount = lineTop - mPlayerDebugText.height
                    if (scrollAmount > 0) {
                        mPlayerDebugText.scrollTo(0, scrollAmount)

                    } else {
                        mPlayerDebugText.scrollTo(0, 0)
                    }
                }
            }
        }

    }

    /**
     * Despite the nullable return type, this throws if called before ButterKnife has bound the
     * label.
     */
    fun getmPremiumLabel(): TextView? {
        return mPremiumLabel
    }

    override fun setAspectRatio(aspect: Float) {
    }

    /**
     * Attached to each new player in preparePlayer. Each callback writes to Logger2 and, through
     * addDebugMessage, to the debug panel when it is enabled.
     */
    private val mInfoListener = object : DemoPlayer.InfoListener {
        override fun onVideoFormatEnabled(format: Format, trigger: Int, mediaTimeMs: Long) {
            addDebugMessage("videoFormat:" + format.toString(), LogLevel.DEBUG)
            Logger2.log("videoFormat:" + format.toString())
        }

        override fun onAudioFormatEnabled(format: Format, trigger: Int, mediaTimeMs: Long) {
            // Integer division truncates, so a mediaTimeMs of 2500 prints as 2 secs.
            addDebugMessage("audioFormat:" + format.toString() + ", mediaTime: " + mediaTimeMs / 1000 + " secs", LogLevel.DEBUG)
            Logger2.log("audioFormat:" + format.toString() + ", mediaTime: " + mediaTimeMs / 1000 + " secs")
        }

        override fun onDroppedFrames(count: Int, elapsed: Long) {
            addDebugMessage("droppedFrames:" + count + ":elapsed:" + elapsed, LogLevel.VERBOSE)
            Logger2.log("droppedFrames:$count:elapsed:$elapsed")
        }

        override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long) {
            addDebugMessage("onBandwidthSample:" + bytes + " bytes, bitrateEstimate:" + bitrateEstimate, LogLevel.DEBUG)
            Logger2.log("onBandwidthSample:$bytes bytes, bitrateEstimate:$bitrateEstimate")
        }

        override fun onLoadStarted(sourceId: Int, bytesLoaded: Long, type: Int, trigger: Int, format: Format?, mediaStartTimeMs: Long, mediaEndTimeMs: Long) {
            // The bitrate is divided by 1024 and labeled Kbps; a null format prints as null.
            addDebugMessage("onLoadStarted: " + sourceId + ":" + format?.bitrate?.div(1024) + " Kbps.", LogLevel.VERBOSE)
            Logger2.log("onLoadStarted: $sourceId:${format?.bitrate?.div(1024)} Kbps.")

        }

        override fun onLoadCompleted(sourceId: Int,
                                     bytesLoaded: Long,
                                     type: Int,
                                     trigger: Int,
                                     format: Format?,
                                     mediaStartTimeMs: Long,
                                     mediaEndTimeMs: Long,
                                     elapsedRealtimeMs: Long,
                                     loadDurationMs: Long) {

            addDebugMessage("onLoadCompleted: " +
                    sourceId + ":" +
                    format?.bitrate?.div(1024) + " Kbps.", LogLevel.VERBOSE)

            Logger2.log("onLoadCompleted: $sourceId:${format?.bitrate?.div(1024)} Kbps.")
        }

        override fun onDecoderInitialized(decoderName: String, elapsedRealtimeMs: Long, initializationDurationMs: Long) {
            addDebugMessage("onDecoderInitialized: " + decoderName +
                    ", elapsedRealTime: " + elapsedRealtimeMs +
                    ", initDurationMs: " + initializationDurationMs / 1000 + " secs", LogLevel.VERBOSE)
            Logger2.log("onDecoderInitialized: $decoderName, elapsedRealTime: $elapsedRealtimeMs, initDuration: ${initializationDurationMs / 1000} secs")
        }
    }

    /**
     * Must be implemented by the host activity, as onAttach enforces; onLiveStreamClicked runs on
     * surface taps.
     */
    interface ExoPlayerFragmentListener {
        fun onLiveStreamClicked()

        fun onShittyNetworkDetected()
    }

    companion object {
        /**
         * Used as the Logger2 tag in addDebugMessage.
         */
        private val TAG = ExoPlayerFragment2::class.java.simpleName
    }
}
