/*
 * An Android screen where an artist previews the camera, goes on standby, goes live and then stops
 * a broadcast. The flow runs in this order: permissions are granted, then a bandwidth test or
 * preview runs. Standby creates a server livestream and sends a standby message, then a 15 second
 * countdown enables the live button. Going live streams to the publishing URL from that response,
 * and stopping ends the messages and can report viewer and duration stats.
 * createLivestreamResponse is the shared state: it is set by the create service, read by the event
 * handler and by createRecorder, and cleared by stopBroadcasting. NanoWrapper events feed kbps
 * samples into BandwidthSubject, whose observable drives the connection status labels and the
 * poor-connection overlay.
 */
package uk.co.valroro.domain.livechat

import android.Manifest
import android.app.AlertDialog
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.preference.PreferenceManager
import android.support.v4.app.Fragment
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.crashlytics.android.Crashlytics
import io.reactivex.disposables.CompositeDisposable
import net.nanocosmos.nanoStream.streamer.NanostreamEvent
import rx.functions.Action1
import uk.co.valroro.activity.ArtistMainActivity
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.animation.GlowAnimation
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.CreateLiveStreamRequest
import uk.co.valroro.api.request.UpdateLivestreamRequest
import uk.co.valroro.api.response.CreateLivestreamResponse
import uk.co.valroro.api.service.CreateLiveStreamService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.dialog.BandwidthDialogFragment
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.helpers.PermissionListener
import uk.co.valroro.helpers.PermissionHelper
import uk.co.valroro.helpers.OrientationMonitor
import uk.co.valroro.listeners.EmptyLiveStreamListener
import uk.co.valroro.listeners.LiveChatListener
import uk.co.valroro.listeners.LiveStreamListener
import uk.co.valroro.livebroadcast.BandwidthSubject
import uk.co.valroro.livebroadcast.NanoWrapper
import uk.co.valroro.livebroadcast.NetworkStats
import uk.co.valroro.logging.DebugLog
import uk.co.valroro.messaging.ArtistStreamMessenger
import uk.co.valroro.messaging.StreamAccess
import uk.co.valroro.network.NetworkUtils
import uk.co.valroro.tracking.EventLog
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.windowcleanerap.R

/**
 * Serves its view model through getVM and is the callback host for the player and chat fragments
 * it contains.
 */
class ArtistBroadcastActivity : BaseActionBarActivity(), VMProvider<ArtistBroadcastActivityVM>, ExoPlayerFragment2.ExoPlayerFragmentListener, LiveStreamChatFragment.WriteCommentCallback {


    @BindView(R.id.testing_connection_status)
    lateinit var testingConnectionStatus: TextView
    @BindView(R.id.testing_connection_status2)
    lateinit var testingConnectionStatus2: TextView

    @BindView(R.id.url)
    lateinit var urlInfo: TextView

    @BindView(R.id.viewers_count)
    lateinit var viewersCount: TextView

    @BindView(R.id.nano_stats)
    lateinit var nanoStats: TextView

    @BindView(R.id.net_stats)
    lateinit var netStats: TextView

    /**
     * Three bandwidth bands chosen by getConnectionStatus from the companion thresholds.
     */
    enum class ConnectionStatus {
        POOR,
        AVERAGE,
        GOOD
    }

    @BindView(R.id.standby_overlay)
    lateinit var standbyOverlay: View

    @BindView(R.id.testing_overlay)
    lateinit var testingOverlay: View

    @BindView(R.id.connection_overlay)
    lateinit var connectionOverlay: View

    @BindView(R.id.broadcast_surface)
    lateinit var broadcastSurface: SurfaceView

    @BindView(R.id.time_in_standby_secs)
    lateinit var timeInStandBySecs: TextView

    @BindView(R.id.camera_live_button)
    lateinit var cameraLiveButton: ImageView

    @BindView(R.id.camera_standby_button)
    lateinit var cameraStandbyButton: ImageView

    @BindView(R.id.camera_stop_button)
    lateinit var cameraStopButton: ImageView

    @BindView(R.id.switch_camera_button)
    lateinit var switchCameraButton: ImageView

    @BindView(R.id.glowing_live_indicator)
    lateinit var glowingLiveIndicator: View

    @BindView(R.id.live_preview)
    lateinit var flip: Button

    @BindView(R.id.this_way_up_overlay)
    lateinit var thisWayUpOverlay: View

    @BindView(R.id.pubnub_message)
    lateinit var pubnubMessage: TextView

    @BindView(R.id.pubnub_state)
    lateinit var pubnubState: TextView

    @BindView(R.id.standby_mode_waiting_period_text)
    lateinit var waitingPeriodForStandBy: TextView

    /**
     * No assignment appears in this class; onAttachFragment's inject(this) is the only hand-off to
     * the app component here, so these lateinit fields must be filled before onCreate reads
     * nanoWrapper after setContentView.
     */
    lateinit var nanoWrapper: NanoWrapper

////////////////////////////////////////////////////////////////////////////////////////////////////
// MEMBER FIELDS
////////////////////////////////////////////////////////////////////////////////////////////////////

    lateinit var sensorOrientationChecker: OrientationMonitor
    lateinit var permissionHelper: PermissionHelper
    lateinit var playback: View
    lateinit var playbackLayoutParams: RelativeLayout.LayoutParams
    /**
     * Null until the create service answers and again after stopBroadcasting; createRecorder
     * previews when null and streams when set.
     */
    private var createLivestreamResponse: CreateLivestreamResponse? = null
    /**
     * Flipped by flip to pick full-screen or saved layout params for the playback view.
     */
    private var showPlayback: Boolean = false
    /**
     * Only read to choose the toggle button's colour.
     */
    private var blockPubnub: Boolean = false
    /**
     * Start of standby; runnable subtracts it from the clock to show elapsed seconds.
     */
    private var enterStandbyTime: Long = 0
    /**
     * Set in goLive and used by updateLivestream to compute the stream duration.
     */
    private var startTime: Long = 0
    /**
     * Highest presence count seen so far, sent with the stream update; nothing in this class
     * resets it.
     */
    private var maxViewers: Int = 0
    private lateinit var glowAnimation: GlowAnimation
    /**
     * Captured from nanoWrapper in stopBroadcasting so updateLivestream can name the stream after
     * the wrapper has stopped.
     */
    private var streamId: String? = null
    /**
     * Set in onStop when a real stream or standby was cut off; onStart shows the ended dialog once
     * and clears it.
     */
    private var wasInterrupted: Boolean = false
    /**
     * True from goLive until stopBroadcasting; gates the back-press confirmation, the orientation
     * hint and the endLive message.
     */
    private var streaming: Boolean = false
    /**
     * True from enterStandby until stopBroadcasting, which then sends endStandby.
     */
    private var wasStandBy: Boolean = false
    /**
     * While true, setConnectionStatus ignores bandwidth updates so the bandwidth dialog owns the
     * labels.
     */
    var isTesting: Boolean = false

    /**
     * Live-button countdown from enterStandby; onPause cancels it and sets it to null.
     */
    private var standByCounter: CountDownTimer? = null

    /**
     * Created on the activity's thread, so posted work runs on the UI thread; onDestroy removes
     * everything posted to it.
     */
    private val handler = Handler()

    /**
     * The default does nothing, so onStreamUrlAvailable can be called before any
     * LiveStreamListener fragment attaches.
     */
    private var streamListener: LiveStreamListener = EmptyLiveStreamListener()

    lateinit var discipleLogger: DiscipleLogger
    lateinit var chatRepository: ChatRepository<Any>
    lateinit var liveStreamRepository: LiveStreamRepository
    lateinit var artistStreamMessenger: ArtistStreamMessenger
    lateinit var discipleApi: DiscipleApi

    lateinit var broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>
    lateinit var bandwidthSubject: BandwidthSubject

    lateinit var createLiveStreamService: CreateLiveStreamService

////////////////////////////////////////////////////////////////////////////////////////////////////

    private val viewModel: ArtistBroadcastActivityVM by lazy {
        ViewModelProviders.of(this, FunctionViewModelFactory {
            val chatChannelName = configurationService.latestConfiguration.pubnub.getChannelName(ChannelDto.CHAT) ?: ""
            ArtistBroadcastActivityVM(discipleLogger, chatChannelName, chatRepository, liveStreamRepository, subscriptionState, configurationService)
        }).get(ArtistBroadcastActivityVM::class.java)
    }

    override fun getVM(): ArtistBroadcastActivityVM {
        return viewModel
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so a fresh one is swapped in
     * for the subscriptions added again in onResume and doSubscribes.
     */
    override fun unsubscribeAll() {
        super.unsubscribeAll()
        messagingDisposable.dispose()
        messagingDisposable = CompositeDisposable()
    }

    /**
     * setContentView and ButterKnife.bind must run before GlowAnimation and the event handler
     * touch bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_broadcast)
        (findViewById<View>(R.id.actionbar_layout)).visibility = View.GONE
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<SurfaceView>(R.id.surface_view)?.setZOrderMediaOverlay(true)
        ButterKnife.bind(this)

        glowAnimation = GlowAnimation(glowingLiveIndicator)
        (findViewById<View>(R.id.debug_stuff)).visibility = View.GONE

        subscribeObservable(nanoWrapper.eventObservable(), Action1<NanostreamEvent> { event ->
            val kbps = event.GetParam1() / 1000

            bandwidthSubject.addSample(kbps)

            val statsText = "${event.GetType()} : ${event.GetCode()} / ${event.GetDescription()} ${kbps}K  ${event.GetParam3() / 1000} (avg:${bandwidthSubject.average()})"
            DebugLog.log(statsText)
            nanoStats.setText(statsText)

            // Any encoder event makes the testing overlay visible.
            testingOverlay.visibility = View.VISIBLE
            // The URL is published once the bitrate is positive and a server stream exists, and
            // again on each such later event.
            if (event.GetParam1() > 0 && createLivestreamResponse != null) {
                val configuration = configurationService.latestConfiguration
                val response = createLivestreamResponse!!
                val url = configuration.getHdForId(response.id)
                urlInfo.text = url
                streamListener.onStreamUrlAvailable(url, response.id)
            }
        })

        init()
        // Refreshes the network stats text every 5 seconds by reposting itself until onDestroy
        // clears the handler.
        handler.post(object : Runnable {
            override fun run() {
                netStats.setText(NetworkStats.from(this@ArtistBroadcastActivity).toString())
                handler.postDelayed(this, 5000)
            }
        })

        // Repository and wrapper subscriptions start 100 ms after onCreate rather than inline.
        handler.postDelayed({
            doSubscribes()
        }, 100)

        viewModel.loadStream(broadcastFactory)

        hideSystemUI()

        switchCameraButton.visibility = if (CAMERA_SWITCH_ENABLED) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Wires repository state and chat text into the debug labels and routes wrapper connection,
     * abandon and bandwidth signals to the UI.
     */
    private fun doSubscribes() {
        messagingDisposable.addAll(
                liveStreamRepository.asObservable().subscribe {
                    pubnubState.text = it.name
                },
                chatRepository.asObservable().subscribe {
                    pubnubMessage.text = it
                })

        // A lost connection while a stream id exists is shown as 0 kbps, which getConnectionStatus
        // maps to POOR, bringing up the connection overlay unless a test is running.
        subscribeObservable(nanoWrapper.connectedObservable(), Action1<Boolean> { connected ->
            val hasUrl = !nanoWrapper.currentStreamId().isNullOrEmpty()
            val should = hasUrl && !connected
            DebugLog.log("nanoWrapper.connectedObservable()", hasUrl, connected, should)
            if (should) {
                setConnectionStatus(0L, testingConnectionStatus, testingConnectionStatus2)
            }
        })

        // Acts only when a stream id is set and the emitted value is true. The broadcast is then
        // stopped and the activity ends with streamForciblyStoppedResult.
        subscribeObservable(nanoWrapper.shouldAbandonObservable(), Action1<Boolean> { abandon ->
            val hasUrl = !nanoWrapper.currentStreamId().isNullOrEmpty()
            val should = hasUrl && abandon
            DebugLog.log("nanoWrapper.shouldAbandonObservable()", hasUrl, abandon, should)
            if (should) {
                stopBroadcasting()
                setResult(ArtistMainActivity.streamForciblyStoppedResult)
                finish()
            }
        })

        // Each bandwidth value from BandwidthSubject re-picks the connection band and labels.
        subscribeObservable(bandwidthSubject.observable(), Action1<Long> {
            setConnectionStatus(it, testingConnectionStatus, testingConnectionStatus2)
        })
    }

    private var messagingDisposable = CompositeDisposable()

    /**
     * While live, back asks for confirmation; confirming stops the broadcast before finishing.
     */
    override fun onBackPressed() {
        if (streaming) {
            AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to end this live stream?")
                    .setPositiveButton(R.string.ok_button) { _, _ ->
                        stopBroadcasting()
                        finish()
                    }
                    .setNegativeButton(R.string.cancel_button, null)
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    private fun hideSystemUI() {
        val decorView = this.window.decorView
        decorView.systemUiVisibility = SYSTEM_UI_VISIBILITY
    }

    /**
     * The system can reveal the bars when focus returns, so the same flags are reapplied each time
     * the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val decorView = this.window.decorView
            decorView.systemUiVisibility = SYSTEM_UI_VISIBILITY
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation(newConfig)
    }

    /**
     * Kept as a field so the landscape branch can cancel an in-progress fade-in before fading out.
     */
    private val thisWayUpFadeInAnimation: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)

    /**
     * The this-way-up hint fades out in landscape from its current alpha after 1 s over 500 ms,
     * and fades in in portrait after 200 ms over 200 ms. fillAfter keeps the final alpha, and the
     * hint is left alone while streaming.
     */
    private fun handleOrientation(newConfig: Configuration) {
        val orientation = newConfig.orientation
        DebugLog.info(orientation)

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !streaming) {
            thisWayUpFadeInAnimation.cancel()
            val alpha = thisWayUpOverlay.getAlpha()
            val animation = AlphaAnimation(alpha, 0f)
            animation.startOffset = 1000
            animation.duration = 500
            animation.fillAfter = true
            thisWayUpOverlay.startAnimation(animation)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && !streaming) {
            thisWayUpFadeInAnimation.startOffset = 200
            thisWayUpFadeInAnimation.duration = 200
            thisWayUpFadeInAnimation.fillAfter = true
            thisWayUpOverlay.startAnimation(thisWayUpFadeInAnimation)
        }
    }

    override fun onResume() {
        DebugLog.log()
        super.onResume()

        // Applies the current orientation at once, before any sensor value arrives.
        handleOrientation(this.resources.configuration)

        sensorOrientationChecker.startListening()
        // Sensor orientation values are wrapped in a Configuration so they reuse the same handler
        // as real configuration changes.
        subscribeObservable(sensorOrientationChecker.orientationObservable(), Action1<Int> {
            handleOrientation(Configuration().apply { orientation = it })
        })
        // Presence counts update the viewer label and raise maxViewers; a lower count never lowers
        // it.
        messagingDisposable.add(liveStreamRepository.presence(ChannelDto.PRESENCE).subscribe {
            DebugLog.log("PRESENCE_: $it")

            viewersCount.text = it.toString()

            if (it > maxViewers) {
                maxViewers = it
            }
        })

        viewModel.resume()
    }

    /**
     * Shows the auto-ended notice only after an onStop that set wasInterrupted.
     */
    override fun onStart() {
        super.onStart()
        if (wasInterrupted) {
            wasInterrupted = false

            AlertDialog.Builder(this)
                    .setView(DialogHelper.createDialogView(this, "Live stream has ended", "Your live stream was ended automatically when the app was closed"))
                    .setPositiveButton(R.string.ok_button, null)
                    .show()
        }
    }

    /**
     * Every stop tears down the broadcast and the wrapper; onRestart rebuilds the recorder.
     * Example: a live URL other than the test stream sets wasInterrupted; the test stream or no
     * URL sets it only if standby was active.
     */
    override fun onStop() {
        super.onStop()

        // A real (non-test) stream or a standby that gets cut off here is reported on the next start.
        val testStream = TEST_STREAM
        val url = nanoWrapper.currentUrl()
        if (testStream != url) {
            if (url?.isNotEmpty() == true) {
                wasInterrupted = true
            } else if (wasStandBy) {
                wasInterrupted = true
            }
        } else if (wasStandBy) {
            wasInterrupted = true
        }

        stopBroadcasting()
        nanoWrapper.stop()
    }

    /**
     * Stops the standby elapsed ticker and countdown; cameraLiveButton is re-enabled only by the
     * countdown's onFinish.
     */
    override fun onPause() {
        super.onPause()
        sensorOrientationChecker.stopListening()
        standbyOverlay.removeCallbacks(runnable)
        standbyOverlay.visibility = View.GONE
        standByCounter?.cancel()
        waitingPeriodForStandBy.visibility = View.GONE
        standByCounter = null
        viewModel.pause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Non-cancelable. isTesting makes setConnectionStatus ignore live bandwidth updates until the
     * dialog is closed.
     */
    private fun checkBandwidth() {
        val bandwidthDialogFragment = BandwidthDialogFragment(object : BandwidthDialogFragment.BandwidthTestListener {
            override fun onBandwidthTestClosed() {
                isTesting = false
            }
        })
        bandwidthDialogFragment.isCancelable = false
        bandwidthDialogFragment.show(getSupportFragmentManager(), "bandwidth")
        isTesting = true
    }

    /**
     * The surface is attached before the permission check so that a grant can start preview on it.
     */
    private fun init() {
        DebugLog.log()
        viewModel.setStreamAccess(StreamAccess.allowed)
        nanoWrapper.attachSurface(broadcastSurface)

        checkPermission()
    }

    private fun startPreview() {
        nanoWrapper.startPreview()
    }

    @OnClick(R.id.switch_camera_button)
    fun onSwitchCameraButton() {
        nanoWrapper.switchCamera()
    }

    /**
     * A connection is required first. The notification checkbox appears only when the notification
     * preference is off, and that preference defaults to on.
     */
    @OnClick(R.id.camera_standby_button)
    fun onCameraStandbyButton() {
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showError(this, null, getString(R.string.standby_error_offline))
            return
        }

        val dialogBuilder = AlertDialog.Builder(this)

        val snsNotificationEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.prefs_pn_notification_option), true)

        val descriptionRessource = if (!snsNotificationEnabled) R.string.standby_description_with_option else R.string.standby_description

        // Starts true to match the checkbox default, so with the preference on standby always
        // sends pushEnabled true.
        val selectedItems = booleanArrayOf(true)

        var dialog = dialogBuilder.setView(DialogHelper.createDialogView(this, R.string.standby_title, descriptionRessource))

        if (!snsNotificationEnabled) {
            dialog = dialog.setMultiChoiceItems(arrayOf("Send notification"), booleanArrayOf(true), { _: DialogInterface, _: Int, isChecked: Boolean ->
                selectedItems[0] = isChecked
            })
        }

        dialog.setPositiveButton(R.string.standby) { _, _ ->
            enterStandby(selectedItems[0])
        }
                .setNegativeButton(R.string.cancel_button) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
    }

    /**
     * Swaps the standby button for a disabled live button, creates the server livestream, and
     * starts the elapsed ticker and a 15 second countdown.
     */
    private fun enterStandby(pushEnabled: Boolean) {
        DebugLog.log()
        waitingPeriodForStandBy.visibility = View.VISIBLE
        EventLog.log("enterStandby")
        cameraStandbyButton.visibility = View.GONE
        cameraLiveButton.visibility = View.VISIBLE
        cameraStopButton.visibility = View.GONE
        switchCameraButton.visibility = if (CAMERA_SWITCH_ENABLED) View.VISIBLE else View.INVISIBLE
        createLivestream(pushEnabled)
        wasStandBy = true
        standbyOverlay.visibility = View.VISIBLE
        enterStandbyTime = System.currentTimeMillis()
        standbyOverlay.post(runnable)
        cameraLiveButton.isEnabled = false
        // Ticks every second showing whole seconds left, for example 14,999 ms shows 14; onFinish
        // hides the text and enables going live.
        standByCounter = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                waitingPeriodForStandBy.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                waitingPeriodForStandBy.visibility = View.GONE
                cameraLiveButton.isEnabled = true
            }
        }.start()
    }

    /**
     * Requires a connection, then confirms before going live; the hint overlay is hidden outright
     * once live.
     */
    @OnClick(R.id.camera_live_button)
    fun onCameraLiveButton() {
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showError(this, null, getString(R.string.golive_error_offline))
            return
        }

        AlertDialog.Builder(this)
                .setView(DialogHelper.createDialogView(this, R.string.golive_title, R.string.golive_content))
                .setPositiveButton(R.string.yes_button) { _, _ ->
                    goLive()
                    thisWayUpOverlay.alpha = 0.0f
                }
                .setNegativeButton(R.string.no_button) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
    }

    /**
     * Camera and microphone must both be granted; on a grant the bandwidth test runs if
     * RUN_BANDWIDTH_TEST is set, otherwise preview starts.
     */
    private fun checkPermission() {
        val authKeys = ArrayList<String>()
        authKeys.add(Manifest.permission.RECORD_AUDIO)
        authKeys.add(Manifest.permission.CAMERA)

        permissionHelper.handlePermission(this, authKeys, RequestCode.MEDIAPICKERFRAGMENT_PHOTO_CAMERA, object : PermissionListener {
            override fun onGranted() {
                // Needed permissions are accepted.
                if (RUN_BANDWIDTH_TEST) {
                    checkBandwidth()
                } else {
                    startPreview()
                }
            }

            override fun onDenied() {
                // some permission are not allowed, show dialog.
                showPermissionFail()
            }
        }, true)

    }

    /**
     * Denial leaves no way to broadcast, so closing the dialog ends the activity.
     */
    private fun showPermissionFail() {
        AlertDialog.Builder(this)
                .setView(DialogHelper.createDialogView(this, R.string.golive_title, R.string.golive_permission_rejected))
                .setPositiveButton(R.string.ok_button) { _, _ ->
                    finish()
                }
                .show()
    }

    /**
     * Switches the controls to live mode and records startTime for the duration report.
     */
    private fun goLive() {
        DebugLog.log()
        EventLog.log("goLive")
        streaming = true
        cameraStandbyButton.visibility = View.GONE
        cameraLiveButton.visibility = View.GONE
        cameraStopButton.visibility = View.VISIBLE
        glowingLiveIndicator.visibility = View.VISIBLE
        glowAnimation.start()
        switchCameraButton.visibility = View.GONE
        standbyOverlay.removeCallbacks(runnable)
        standbyOverlay.visibility = View.GONE
        // Posted so the recorder and the live message start after the confirm dialog's callback
        // returns.
        handler.post {
            createRecorder()
            startStreamingMessages()
        }
        startTime = System.currentTimeMillis()
        testingConnectionStatus.visibility = View.VISIBLE
        testingConnectionStatus2.visibility = View.VISIBLE
    }

    /**
     * Swaps the playback view between full screen and its original layout params.
     */
    @OnClick(R.id.live_preview)
    fun flip() {
        showPlayback = !showPlayback

        if (playbackLayoutParams == null) {
            playbackLayoutParams = playback.layoutParams as RelativeLayout.LayoutParams
        }

        val params = if (showPlayback) RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) else playbackLayoutParams

        playback.layoutParams = params
    }


    @OnClick(R.id.pubnub_toggle)
    fun togglePubnub(togglePubnub: View) {
        blockPubnub = !blockPubnub

        val pubnubShowHideToggle = togglePubnub

        pubnubShowHideToggle.setBackgroundColor(if (blockPubnub) Color.rgb(80, 40, 40) else Color.rgb(80, 80, 80))
    }

    @OnClick(R.id.toggle_streaming)
    fun toggleStreaming() {
    }

    /**
     * The service callback is subscribed before update is sent so the response is captured; the
     * response is kept for createRecorder and its id starts the standby message.
     */
    private fun createLivestream(pushEnabled: Boolean) {
        DebugLog.log()
        subscribeService(createLiveStreamService, Action1<CreateLivestreamResponse> { response ->
            DebugLog.log()
            createLivestreamResponse = response

            artistStreamMessenger.startStandby(response.id)
        })
        createLiveStreamService.update(CreateLiveStreamRequest(false, pushEnabled))
    }

    /**
     * With no server stream, as after stopBroadcasting or on restart without standby, only preview
     * runs; otherwise streaming starts at the response's publishing URL under its id.
     */
    private fun createRecorder() {
        DebugLog.log()
        DebugLog.info(createLivestreamResponse)
        if (createLivestreamResponse == null) {
            nanoWrapper.startPreview()
        } else {
            val response = createLivestreamResponse!!
            nanoWrapper.startStreaming(response.publishingUrl, response.id)
        }
    }

    /**
     * Injection repeats on every fragment attach. A fragment that implements LiveStreamListener
     * becomes streamListener and is never also set as chat listener.
     */
    override fun onAttachFragment(fragment: Fragment?) {
        super.onAttachFragment(fragment)

        DiscipleApplication.getAppComponent().inject(this)
        if (fragment is LiveStreamListener) {
            streamListener = fragment
        } else if (fragment is LiveChatListener) {
            (fragment as LiveChatListener?)?.let {
                viewModel.setChatListener(it)
                viewModel.setChatEnabled(true)
            }
        }
    }

    /**
     * Reposts every 900 ms showing whole elapsed seconds, for example 65,400 ms shows "65 secs";
     * goLive and onPause remove it.
     */
    private val runnable = object : Runnable {
        override fun run() {
            timeInStandBySecs.text = "${(System.currentTimeMillis() - enterStandbyTime) / 1000} secs"
            standbyOverlay.postDelayed(this, 900)
        }
    }

    private fun startStreamingMessages() {
        DebugLog.log()
        artistStreamMessenger.startLive()
    }

    /**
     * Stopping first ends the broadcast, then asks about posting, and restarts preview on a fresh
     * main-looper post.
     */
    @OnClick(R.id.camera_stop_button, R.id.stop_recording_button)
    fun onStopCameraButton() {
        AlertDialog.Builder(this)
                .setView(DialogHelper.createDialogView(this, "Stop", "Do you want to stop broadcasting?"))
                .setPositiveButton(R.string.yes_button) { _, _ ->
                    stopBroadcasting()
                    askWhetherToPostStream()
                    Handler().post {
                        startPreview()
                    }
                }
                .setNegativeButton(R.string.no_button) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
    }

    /**
     * Each end message is sent only if its flag is set, and the flag is cleared, so repeated calls
     * from onStop, back-press and the stop button do not resend them. It also restores standby
     * controls and clears the server response.
     */
    private fun stopBroadcasting() {
        DebugLog.log()

        viewModel.stopStream()
        EventLog.log("stopBroadcasting")

        if (wasStandBy) {
            artistStreamMessenger.endStandby()
            wasStandBy = false
        }
        if (streaming) {
            artistStreamMessenger.endLive()
            streaming = false
        }
        // Read before nanoWrapper.stop in onStop so updateLivestream still has the id.
        streamId = nanoWrapper.currentStreamId()
        testingOverlay.visibility = View.GONE
        connectionOverlay.visibility = View.GONE
        cameraStandbyButton.visibility = View.VISIBLE
        cameraLiveButton.visibility = View.GONE
        cameraStopButton.visibility = View.GONE
        glowingLiveIndicator.visibility = View.GONE
        glowAnimation.stop()
        switchCameraButton.visibility = if (CAMERA_SWITCH_ENABLED) View.VISIBLE else View.INVISIBLE

        createLivestreamResponse = null
        testingConnectionStatus.visibility = View.GONE
        testingConnectionStatus2.visibility = View.GONE
    }

    /**
     * Either answer reports the stream; the choice only sets the upload flag.
     */
    private fun askWhetherToPostStream() {
        AlertDialog.Builder(this)
                .setTitle("Live Streaming")
                .setMessage("Would you like to ask Brightcast to post this stream to the wall?")
                .setPositiveButton("Yes") { dialog, which -> updateLivestream(true) }
                .setNegativeButton("No") { dialog, which -> updateLivestream(false) }
                .show()
    }

    /**
     * Duration is whole seconds since goLive, taken before the thread starts, so 125,500 ms gives
     * 125. The call runs off the UI thread, and exceptions are logged and sent to Crashlytics
     * instead of propagating.
     */
    private fun updateLivestream(upload: Boolean) {
        val strDuration = ((System.currentTimeMillis() - startTime) / 1000L).toInt()

        object : Thread() {
            override fun run() {
                try {
                    discipleApi.updateLivestream(streamId!!, UpdateLivestreamRequest(maxViewers, strDuration, upload))
                } catch (e: Exception) {
                    DebugLog.error(e)
                    Crashlytics.logException(e)
                }

            }
        }.start()
    }

    /**
     * onStop stopped the wrapper, so the recorder is recreated here, as preview when no server
     * stream remains.
     */
    override fun onRestart() {
        DebugLog.log()
        super.onRestart()
        createRecorder()
    }

    /**
     * Permission results are handed to PermissionHelper, which drives the listener given in
     * checkPermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionHelper.handleMediaPermissionsReturnValue(null, this, requestCode, permissions, grantResults)
    }

    /**
     * Does nothing while the bandwidth dialog is open; otherwise it shows the overlay only for
     * POOR and sets the labels in live (non-test) wording.
     */
    fun setConnectionStatus(kbps: Long, testingConnectionStatus: TextView, testingConnectionStatus2: TextView) {
        if (!isTesting) {
            val connectionStatus = getConnectionStatus(kbps)
            connectionOverlay.visibility = if (connectionStatus == ArtistBroadcastActivity.ConnectionStatus.POOR) View.VISIBLE else View.GONE
            ArtistBroadcastActivity.setConnectionStatus(connectionTest = false, connectionStatus = connectionStatus, testingConnectionStatus = testingConnectionStatus, testingConnectionStatus2 = testingConnectionStatus2)
        }
    }

    override fun onLiveStreamClicked() {

    }

    override fun onShittyNetworkDetected() {

    }

    override fun onWriteCommentRequested() {

    }

    override fun showLiveStreamBanner(liveNow: Boolean) {

    }


    override fun showNotificationBanner(pn: BasePn) {

    }

    companion object {
        val SYSTEM_UI_VISIBILITY = 5380
        /**
         * Bands by kbps: below 1 is POOR, so 0 is POOR; below 256 is AVERAGE, so 255 is AVERAGE;
         * 256 or more is GOOD.
         */
        val CONNECTION_QUALITY_POOR_THRESHOLD = 1
        val CONNECTION_QUALITY_GOOD_THRESHOLD = 256
        /**
         * onStop compares the wrapper's current URL with this to tell a test stream from a real
         * one.
         */
        val TEST_STREAM = "rtmp://livestream1.broadcast.example:80/test-stream"
        private val CAMERA_SWITCH_ENABLED = true
        private val RUN_BANDWIDTH_TEST = true

        /**
         * Logs the band it picks along with the kbps that chose it.
         */
        private fun getConnectionStatus(kbps: Long): ConnectionStatus {
            return if (kbps < CONNECTION_QUALITY_POOR_THRESHOLD) {
                EventLog.log("setConnectionStatus(Poor) : $kbps")
                ConnectionStatus.POOR
            } else if (kbps < CONNECTION_QUALITY_GOOD_THRESHOLD) {
                EventLog.log("setConnectionStatus(Average) : $kbps")
                ConnectionStatus.AVERAGE
            } else {
                EventLog.log("setConnectionStatus(Good) : $kbps")
                ConnectionStatus.GOOD
            }
        }

        /**
         * connectionTest changes only the second POOR line; the colour is set only on the first
         * label.
         */
        fun setConnectionStatus(connectionTest: Boolean, connectionStatus: ConnectionStatus, testingConnectionStatus: TextView, testingConnectionStatus2: TextView) {
            when (connectionStatus) {
                ConnectionStatus.POOR -> {
                    testingConnectionStatus.setText(R.string.bandwidth_poor1)
                    testingConnectionStatus2.setText(if (connectionTest) R.string.bandwidth_poor2conntest else R.string.bandwidth_poor2)
                    testingConnectionStatus.setTextColor(Color.RED)
                }
                ConnectionStatus.AVERAGE -> {
                    testingConnectionStatus.setText(R.string.bandwidth_average1)
                    testingConnectionStatus2.setText(R.string.bandwidth_average2)
                    testingConnectionStatus.setTextColor(Color.YELLOW)
                }
                ConnectionStatus.GOOD -> {
                    testingConnectionStatus.setText(R.string.bandwidth_good1)
                    testingConnectionStatus2.setText(R.string.bandwidth_good2)
                    testingConnectionStatus.setTextColor(Color.GREEN)
                }
            }
        }
    }

}
