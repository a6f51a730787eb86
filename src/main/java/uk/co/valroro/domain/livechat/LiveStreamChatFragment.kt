/*
 * Shows a live stream's chat in a RecyclerView and switches the status overlays and the
 * write-comment button to match the chat status. The host activity must implement VMProvider,
 * returning a CommonStreamVM, and also WriteCommentCallback. Chat status is observed from
 * onActivityCreated and the chat list from onResume. Each list update is a pair of listener type
 * and EndlessList: a new type replaces the adapter, while the same type updates the current one.
 * Orientation decides whether the comment layout is visible.
 */
package uk.co.valroro.domain.livechat

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import javax.inject.Inject

import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage
import uk.co.valroro.domain.CommonStreamVM
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.listeners.LiveChatListener
import uk.co.valroro.logging.Logger2
import uk.co.valroro.messaging.ChatStatus
import uk.co.valroro.windowcleanerap.R

class LiveStreamChatFragment: Fragment(), LiveChatListener {

    @BindView(R.id.live_chat_view)
    lateinit var chatView: RecyclerView

    @Inject
    lateinit var configurationService: ConfigurationServiceUncached

    @BindView(R.id.write_comment)
    lateinit var mWriteComment: View

    @BindView(R.id.connecting_error_overlay)
    lateinit var mConnectingError: LinearLayout

    @BindView(R.id.connecting_overlay)
    lateinit var mConnectingOverlay: LinearLayout

    @BindView(R.id.too_full_overlay)
    lateinit var mTooFullOverlay: RelativeLayout

    @BindView(R.id.chat_limited_why)
    lateinit var mChatLimitedWhy: TextView

    @BindView(R.id.comment_layout)
    lateinit var mCommentLayout: View

    @BindView(R.id.too_full_message)
    lateinit var mTooFullMessage: TextView


    private var useBubbles = true

    /**
     * Resolved lazily on first access, so the checks run only then and need an attached activity.
     * A host that is not a VMProvider, or whose vm is not a CommonStreamVM, causes a
     * RuntimeException.
     */
    val viewModel: CommonStreamVM by lazy {
        if (activity !is VMProvider<*>) {
            throw RuntimeException("Parent activity does not implements VMProvider interface")
        }

        val vm = (activity as VMProvider<*>).vm
        when (vm) {
            is CommonStreamVM -> {
                vm
            }
            else -> {
                throw RuntimeException("Parent activity VMProvider return invalid vm model type")
            }
        }
    }

    /**
     * Starts as CHAT, which matches the default adapter: handleChatData builds ChatAdapter(false,
     * true) for CHAT. So a first CHAT pair updates the existing adapter instead of replacing it.
     */
    var currentChatListener = ChatListenerType.CHAT

    private var mWriteCommentCallback: WriteCommentCallback? = null
    /**
     * Replaced in onActivityCreated for an ArtistBroadcastActivityVM, and in handleChatData
     * whenever the listener type changes.
     */
    var chatAdapter = ChatAdapter(false, true)

    companion object {
        internal val MAX_NUMBER_OF_MESSAGES = 50
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity?.application as DiscipleApplication).applicationComponent.inject(this)

        viewModel.let {
            // A broadcaster VM is started, and the adapter is rebuilt with the same flags the
            // INCOMING type uses. It is seeded with an empty Ready list so the view starts empty.
            if (it is ArtistBroadcastActivityVM) {
                it.start()
                chatAdapter = ChatAdapter(true, false)
                chatView.adapter = chatAdapter
                chatAdapter.update(EndlessList.Ready(listOf()))
            }

            // Bound to the fragment's lifecycle. Null emissions are skipped.
            viewModel.getChatStatus().observe(this, android.arch.lifecycle.Observer {
                it?.let { onChatStatus(it) }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_livestreaming_chat, container, false)
        // Binding must run before any bound view is used; onViewCreated and onChatStatus both
        // depend on these views.
        ButterKnife.bind(this, view)

        chatView.layoutManager = LinearLayoutManager(context)
        chatView.adapter = chatAdapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies the orientation the fragment starts in. Later changes arrive through
        // onConfigurationChanged.
        handleOrientation(resources.configuration)
    }

    /**
     * Kept as a field so each onResume registers the same instance. LiveData accepts re-adding the
     * same observer with the same owner without creating a duplicate.
     */
    private val chatListObserver = android.arch.lifecycle.Observer<Pair<ChatListenerType, EndlessList<ChatMessage>>> {
        it?.let {
            handleChatData(it)
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.getChatList().observe(this, chatListObserver)
    }

    /**
     * Example: the current type is CHAT and an (INCOMING, list) pair arrives. A ChatAdapter(true,
     * false) is built, loaded with the list and set on the view. The next INCOMING pair only calls
     * update on that adapter.
     */
    private fun handleChatData(chatData: Pair<ChatListenerType, EndlessList<ChatMessage>>) {
        if (currentChatListener != chatData.first) {
            currentChatListener = chatData.first
            chatAdapter = ChatAdapter(chatData.first == ChatListenerType.INCOMING, chatData.first == ChatListenerType.CHAT)
            chatAdapter.update(chatData.second)
            chatView.adapter = chatAdapter
        } else {
            chatAdapter.update(chatData.second)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The configuration is asserted non-null, so a null value throws a NullPointerException
        // here.
        handleOrientation(newConfig!!)
    }

    private fun handleOrientation(newConfig: Configuration) {
        // Other orientation values leave the comment layout's visibility unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCommentLayout.visibility = View.GONE
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCommentLayout.visibility = View.VISIBLE
        }
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        try {
            // A nullable cast lets a null activity through. A host that does not implement
            // WriteCommentCallback gets the ClassCastException rethrown with a readable message.
            mWriteCommentCallback = activity as WriteCommentCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement WriteCommentCallback")
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onChatStatus(status: ChatStatus) {
        Logger2.log("chat status: ${status.name}")

        // Every overlay is hidden and the button disabled first, so each branch only turns on what
        // its status needs and nothing carries over from the previous status.
        mConnectingOverlay.visibility = View.INVISIBLE
        mTooFullOverlay.visibility = View.INVISIBLE
        mWriteComment.isEnabled = false
        mConnectingError.visibility = View.INVISIBLE
        when (status) {
            ChatStatus.allowed -> {
                mWriteComment.isEnabled = true
                // A tap forwards to the host activity through the callback captured in onAttach.
                mWriteComment.setOnClickListener {
                    mWriteCommentCallback!!.onWriteCommentRequested()
                }
            }
            ChatStatus.full -> {
                mTooFullOverlay.visibility = View.VISIBLE
                val text = resources.getString(R.string.live_chat_too_full)
                val configuration = configurationService.latestConfiguration
                // The too-full string is used as a format string, with the configured maxChatUsers
                // as its only argument.
                mTooFullMessage.text = String.format(text, configuration.maxChatUsers)
                // Tapping the explanation text shows a long toast instead of navigating.
                mChatLimitedWhy.setOnClickListener { Toast.makeText(activity, R.string.chat_limit_explanation, Toast.LENGTH_LONG).show() }
            }
            ChatStatus.connecting -> {
                mConnectingOverlay.visibility = View.VISIBLE
            }
            // This status enables the button exactly as allowed does, and only adds a log line.
            ChatStatus.notAllowedFreeUser -> {
                mWriteComment.isEnabled = true
                mWriteComment.setOnClickListener {
                    mWriteCommentCallback!!.onWriteCommentRequested()
                }
                Logger2.log("Not allowed to chat from server. Behaving as unable to connect")
            }
            ChatStatus.connectionError -> {
                mConnectingError.visibility = View.VISIBLE
                mWriteComment.isEnabled = false
            }
            else -> {
                Logger2.error("Unrecognized chat status: ${status.name}")
            }
        }
    }

    override fun onChatArrived(message: String) {
    }

    override fun onEnableDisableChatBubbles(enable: Boolean) {
        useBubbles = enable
    }

    /**
     * The host activity must implement this, as enforced in onAttach. It is called when the
     * enabled write-comment button is tapped.
     */
    interface WriteCommentCallback {
        fun onWriteCommentRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
