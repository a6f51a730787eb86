/*
 * Connects a live stream repository, a player and a fragment view. While a view is attached, the
 * repository's player states are mirrored into playerState, and the saved stream power state is
 * turned into a streamingNotification. The player listener turns playback callbacks into state
 * requests on the repository. Errors also schedule a delayed reload on the main looper, which
 * loads mUrl into the view if one is still attached. detach must be called to dispose the
 * subscriptions made by attach.
 */
package uk.co.valroro.domain.livechat

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer.ExoPlaybackException
import com.google.android.exoplayer.ExoPlayer
import com.google.android.exoplayer.ParserException
import com.google.android.exoplayer.upstream.HttpDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.media.LiveStreamTracker
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.ErrorType
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.PlayerState
import uk.co.valroro.disciple.core.repository.livestream.remote.model.PowerState
import uk.co.valroro.player.DemoPlayer
import uk.co.valroro.player.PlayerException
import uk.co.valroro.logging.Logger2
import uk.co.valroro.subscription.SubscriptionStatusManager

class ExoPlayerFragmentVM(
        private val context: Context,
        private val discipleLogger: DiscipleLogger,
        private val chatChannel: String,
        private val chatRepository: ChatRepository<Any>,
        private val liveStreamRepository: LiveStreamRepository,
        private val subscriptionStatusManager: SubscriptionStatusManager,
        private var configurationService: ConfigurationServiceUncached,
        var liveStreamTracker: LiveStreamTracker
) : ViewModel(){
    var mListener: ExoPlayerFragment2.ExoPlayerFragmentListener? = null
    var mUrl: String? = null
    /**
     * Set by attach and cleared by detach; every use goes through ?., so callbacks that arrive
     * after detach do nothing to the view.
     */
    private var view: ExoPlayerFragmentView ?= null
    var bag: CompositeDisposable = CompositeDisposable()

    val playerState: MutableLiveData<PlayerState> = MutableLiveData()
    val streamingNotification: MutableLiveData<StreamNotification> = MutableLiveData()
    /**
     * Bound to the main looper, so the reload runnable always runs on the main thread, whatever
     * thread reported the error.
     */
    val mHandler = Handler(Looper.getMainLooper())

    init {
        // Observers see Idle until the repository emits its first state after attach.
        playerState.value = PlayerState.Idle
    }


    fun attach(view: ExoPlayerFragmentView) {
        this.view = view
        // Emissions are delivered on the main thread, which is why the observer can assign value
        // directly instead of using postValue. Calling attach twice without detach leaves two
        // subscriptions writing to playerState.
        bag.addAll(liveStreamRepository.playerState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    f -> playerState.value = f
                }))
    }

    fun detach() {
        view = null
        // Disposes every subscription made by attach so the repository stops pushing states into
        // this ViewModel.
        bag.clear()
        bag = CompositeDisposable()
    }

    fun initializeView() {
       // postValue is used because no observeOn is applied here, so the callback may run off the
       // main thread.
       liveStreamRepository.getSavedStreamState().subscribe(Consumer {
           it: String? ->
           when {
               // STANDBY or LIVE gives START_SOON when streaming is allowed and
               // STREAMING_NOT_ALLOWED otherwise; null or any other saved state gives
               // STREAMING_NOTHING.
               it == PowerState.STANDBY.name
                       || it == PowerState.LIVE.name -> {
                   if (subscriptionStatusManager.isStreamingAllowed()) {
                       streamingNotification.postValue(StreamNotification.START_SOON)
                   } else {
                       streamingNotification.postValue(StreamNotification.STREAMING_NOT_ALLOWED)
                   }
               }
               else -> {
                   streamingNotification.postValue(StreamNotification.STREAMING_NOTHING)
               }
           }
       })
    }



    fun requestStateChange(next: PlayerState) {
        liveStreamRepository.requestState(next)
    }



    val mPlayerListener = object : DemoPlayer.Listener {
        override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Logger2.info("onStateChanged playWhenReady:$playWhenReady playbackState:$playbackState")
            addDebugMessage("onStateChanged: state:$playbackState playwhenready:$playWhenReady", ExoPlayerFragment2.LogLevel.DEBUG)
            // Playback states not listed here request no change, so the repository keeps its
            // previous state.
            when (playbackState) {
                ExoPlayer.STATE_PREPARING -> {
                    liveStreamRepository.requestState(PlayerState.Loading)
                }
                ExoPlayer.STATE_BUFFERING -> {
                    liveStreamRepository.requestState(PlayerState.Loading)
                }
                ExoPlayer.STATE_READY -> {
                    liveStreamRepository.requestState(PlayerState.Ready)
                }
                ExoPlayer.STATE_ENDED -> {
                    liveStreamRepository.requestState(PlayerState.Ended)
                }
            }
        }

        override fun onError(e: Exception) {
            Logger2.error("ExoPlayerFragmentVM", "onError " + e.message)
            // Stays Other when no branch matches, and also when an HttpDataSourceException's
            // message lacks "Unable to connect"; in those cases no reload is scheduled.
            var errorType: ErrorType = ErrorType.Other
            if (e is ParserException) {
                //Probably theres no stream happening or not ready yet....
                addDebugMessage("ERROR 1: Probably theres no stream happening or not ready yet.... ParserException", ExoPlayerFragment2.LogLevel.ERROR)
                errorType = ErrorType.StreamError
                reloadStream(5)
            } else if (e is ExoPlaybackException) {
                addDebugMessage("ERROR: ExoPlaybackException", ExoPlayerFragment2.LogLevel.ERROR)
                Logger2.error("ERROR 2: " + e.message + " CAUSE: " + e.cause)
                // Sorted by the video screen's rule: only a transfer failure is a connectivity one.
                if (PlayerException(e).errorType == PlayerException.ErrorType.streamError) {
                    Logger2.info("Exception invalid response code. probably 404")
                    errorType = ErrorType.StreamError
                    reloadStream(5)
                } else {
                    errorType = ErrorType.UserConnectivity
                    reloadStream(5)
                }
            } else if (e is HttpDataSource.HttpDataSourceException) {
                Logger2.error("ERROR 3: " + e.message)
                if (e.message!!.contains("Unable to connect")) {
                    errorType = ErrorType.UserConnectivity
                    reloadStream(5)
                }
            } else {
                addDebugMessage("ERROR 4: " + e.message + ":" + e.toString(), ExoPlayerFragment2.LogLevel.ERROR)
            }

            // Every error path ends by requesting the Error state, including paths that have
            // already scheduled a reload.
            liveStreamRepository.requestState(PlayerState.Error(errorType))

        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {

            Logger2.info("ExoPlayerFragmentVM", "onVideoSizeChanged: width:$width, height:$height, ratio:$pixelWidthHeightRatio")
            // Example: width 1280, height 720 and pixel ratio 1.0 give about 1.78. A height of 0
            // falls back to 1 to avoid dividing by zero.
            view?.setVideoRatio(if (height == 0) 1f else width * pixelWidthHeightRatio / height)
            addDebugMessage("OnVideSize: " + width + "x" + height + " : ratio: " + pixelWidthHeightRatio, ExoPlayerFragment2.LogLevel.DEBUG)


        }
    }

    private fun addDebugMessage(msg: String, level: ExoPlayerFragment2.LogLevel){
        view?.addDebugMessage(msg, level)
    }


    private val mStreamReloader = Runnable {
        // Does nothing if mUrl was never set or the view has been detached by the time the delay
        // runs out.
        mUrl?.apply { view?.loadStream(this) }
    }

    // delay is given in seconds
    private fun reloadStream(delay: Int) {
        // The listener is told about the network problem on every reload request, even if an
        // earlier reload is still pending.
        mListener?.onShittyNetworkDetected()
        // Removing any pending reload first means a burst of errors yields one reload, timed from
        // the last error.
        mHandler.removeCallbacks(mStreamReloader)
        // Seconds are converted to milliseconds: a delay of 5 posts the runnable 5000 ms later.
        mHandler.postDelayed(mStreamReloader,  (delay * 1000).toLong())
    }
}
