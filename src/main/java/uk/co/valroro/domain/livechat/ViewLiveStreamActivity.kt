/*
 * Plays a live stream alongside a chat, with one retained view model (ViewLiveStreamActivityVM)
 * doing the streaming, chat and tracking work. Injection runs first in onCreate, because the
 * lazily built view model reads the injected fields. Fragments register themselves through
 * onAttachFragment as the stream listener, chat listener or player view. onResume attaches the
 * view model to this view and the player, and onPause detaches it. Posting a comment needs both
 * the subscription check and the email check to pass; the text then goes through the view model. A
 * completed purchase recreates the activity.
 */
package uk.co.valroro.domain.livechat

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.view.View
import android.view.WindowManager
import javax.inject.Inject
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.media.LiveStreamTracker
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.fragment.PostOnLiveStreamFragment
import uk.co.valroro.listeners.LiveChatListener
import uk.co.valroro.listeners.LiveStreamListener
import uk.co.valroro.listeners.NoOpLiveChatListener
import uk.co.valroro.listeners.NoOpLiveStreamListener
import uk.co.valroro.listeners.UiRefreshListener
import uk.co.valroro.logging.Logger2
import uk.co.valroro.messaging.ChatStatus
import uk.co.valroro.utils.MediaUtils
import uk.co.valroro.view.PlayerView
import uk.co.valroro.windowcleanerap.R

/**
 * Acts as the view for the view model and as the callback target for the player, chat and
 * post-comment fragments.
 */
class ViewLiveStreamActivity : BaseActionBarActivity(),
        View.OnSystemUiVisibilityChangeListener,
        ExoPlayerFragment2.ExoPlayerFragmentListener,
        LiveStreamChatFragment.WriteCommentCallback,
        ViewLiveStreamView,
        PostOnLiveStreamFragment.OnPostCommentListener,
        VMProvider<ViewLiveStreamActivityVM>,
        UiRefreshListener {

    @Inject
    lateinit var discipleLogger: DiscipleLogger
    @Inject
    lateinit var liveStreamRepository: LiveStreamRepository
    @Inject
    lateinit var chatRepository: ChatRepository<Any>
    @Inject
    lateinit var broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>
    @Inject
    lateinit var liveStreamTracker: LiveStreamTracker

    // Dialogs
    private var postCommentDialog: DialogFragment? = null
    private lateinit var rootView: View

    /**
     * Read only in the delayed check in onSystemUiVisibilityChange, which decides whether the
     * system bars are hidden again.
     */
    internal var landscape = false

    /**
     * Does nothing when no dialog has been shown yet, because the reference is still null.
     */
    override fun dissmisPostCommentDialog() {
        postCommentDialog?.dismiss()
    }

    override fun showAlert(title: String, message: String) {
        MediaUtils.showAlert(this, title, message)
    }

    override fun showLiveStreamBanner(liveNow: Boolean) {}

    override fun showNotificationBanner(pn: BasePn) {}

    /**
     * Lazy, so the factory runs on first access. Because it reads lateinit injected fields, any
     * access before inject() in onCreate would throw. ViewModelProviders hands back the instance
     * already held for this activity, so the factory only builds a new one when none exists. A
     * null chat channel name becomes an empty string.
     */
    private val viewModelDelegate = lazy<ViewLiveStreamActivityVM> {
        ViewModelProviders.of(this,
                FunctionViewModelFactory {
                    ViewLiveStreamActivityVM(applicationContext,
                            discipleLogger,
                            configurationService.latestConfiguration.pubnub.getChannelName(ChannelDto.CHAT) ?: "",
                            chatRepository,
                            liveStreamRepository,
                            subscriptionState,
                            configurationService,
                            liveStreamTracker)
                }
        ).get(ViewLiveStreamActivityVM::class.java)
    }

    override fun getVM(): ViewLiveStreamActivityVM {
        return resolveViewModel()
    }

    /**
     * The no-op defaults let onResume report chat status before any fragment has attached, with no
     * null checks.
     */
    private var mStreamListener: LiveStreamListener = NoOpLiveStreamListener()
    private var mChatListener: LiveChatListener = NoOpLiveChatListener()
    private var mPlayerView: PlayerView? = null
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before resolveViewModel() on the next line, because the view model factory
        // needs these injected dependencies.
        DiscipleApplication.getComponent().inject(this)
        val vm = resolveViewModel()
        vm.initCapacitor(broadcastFactory)
        initViews()

        // Keeps the display on while the stream plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initViews() {
        setContentView(R.layout.activity_liveview)

        findViewById<View>(R.id.actionbar_layout).visibility = View.GONE

        rootView = window.decorView
        rootView.setOnSystemUiVisibilityChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        Logger2.log()
        Logger2.log("GAS, set last stream id to null")
        // Paired with attach() in onResume, so the view model only holds this view while the
        // activity is in the foreground.
        resolveViewModel().detach()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. If no chat fragment has attached yet, the status goes to the no-op
        // listener and is lost.
        if (!subscriptionState.hasActiveSubscription()) {
            mChatListener.onChatStatusChanged(ChatStatus.notAllowedFreeUser)
        }

        Logger2.log()
        resolveViewModel().attach(this, mPlayerView)
        startMusicService()
    }

    override fun onAttachFragment(fragment: Fragment?) {
        super.onAttachFragment(fragment)

        // `when` takes the first matching branch, so a fragment implementing both listener types
        // is stored only as the stream listener.
        when (fragment) {
            is LiveStreamListener -> {
                mStreamListener = fragment
                resolveViewModel().setLiveStreamListener(mStreamListener)
            }
            is LiveChatListener -> {
                mChatListener = fragment
                // Chat starts disabled and stays so until something enables it.
                mChatListener.setChatEnabled(false)
            }
        }
        // Kept separate from the `when`, so the same fragment can be both a listener and the
        // player view.
        if (fragment is PlayerView) {
            mPlayerView = fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resolveViewModel().setLiveStreamUrl(null)
    }


    override fun onSystemUiVisibilityChange(flag: Int) {
        // A flag of 0 means no hide flags are set, so the bars are showing. In landscape, they are
        // hidden again 3000 ms later.
        if (flag == 0 && landscape) {
            rootView.postDelayed({
                //check if still in landscape
                if (landscape) {
                    rootView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar
                }
            }, 3000)
        }
    }

    private fun showPostCommentDialog() {
        val transaction = supportFragmentManager.beginTransaction()
        // Builds a new dialog on each request and replaces the stored reference, so dismiss acts
        // only on the latest one.
        postCommentDialog = PostOnLiveStreamFragment(this)
        postCommentDialog!!.show(transaction, PostOnLiveStreamFragment.TAG)
    }

    override fun onClickPositive(message: String) {
        resolveViewModel().sendMessage(message)
    }

    override fun onWriteCommentRequested() {
        // Short-circuit: the email check only runs once the subscription check has passed.
        if (ensureSubscribed() && ensureEmailConfirmed()) {
            showPostCommentDialog()
        }
    }

    override fun onLiveStreamClicked() {
        // The result is ignored; the call is made only for what ensureSubscribed does.
        ensureSubscribed()
    }

    override fun onShittyNetworkDetected() {
        Logger2.log()
        resolveViewModel().updateStreamMonitor()
    }

    override fun onRefresh() {
        Logger2.log("Recreating the activity")
        // Rebuilds the activity; the view model survives, because it is retained for this
        // activity.
        recreate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A refresh happens only for RESULT_OK with purchaseCompletedKey set to true; cancelled or
        // other results are ignored.
        if (resultCode == RESULT_OK) {
            if (data!!.getBooleanExtra(PurchaseActivity.purchaseCompletedKey, false)) {
                onRefresh()
            }
        }
    }

    private fun resolveViewModel(): ViewLiveStreamActivityVM {
        return viewModelDelegate.value
    }
}
