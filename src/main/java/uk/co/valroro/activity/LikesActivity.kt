/*
 * Shows the people who liked a post in a paged list, with a friend-request action on each row.
 * onCreate reads the post and user ids from the intent extras, connects the adapter's click and
 * friend-request callbacks to the services, and starts the first load through refresh. onResume
 * subscribes handlers to each service's result and error streams, and those handlers update the
 * adapter, the title and the loading flag. refresh sets the loading flag and a page of users
 * clears it; nextPage shows a footer that the next response hides.
 */
package uk.co.valroro.activity

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import javax.inject.Inject
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.adapter.GroupInfoMembersAdapter
import uk.co.valroro.adapter.IdListAdapter
import uk.co.valroro.api.request.SendFriendRequestParams
import uk.co.valroro.api.response.SendFriendRequestResponse
import uk.co.valroro.api.service.CancelFriendRequestService
import uk.co.valroro.api.service.GroupMembersLikedService
import uk.co.valroro.api.service.SendFriendRequestService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.model.GroupMembersResponse
import uk.co.valroro.model.Participant
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.TitleFormatter

class LikesActivity : BaseRecyclerActivity() {
    /**
     * Injection runs at construction, so the three services are set before onCreate or onResume
     * use them.
     */
    init {
        DiscipleApplication.component.inject(this)
    }

    lateinit var membersLikedService: GroupMembersLikedService
    @Inject set

    lateinit var sendFriendRequestService: SendFriendRequestService
    @Inject set

    lateinit var cancelFriendRequestService: CancelFriendRequestService
    @Inject set


    companion object {
        val ARG_ID = "ARG_ID"
        val ARG_USER_ID = "ARG_USER_ID"

        /**
         * The post id is always stored, but the user id only when given. For example, getBundle(5,
         * null) yields a bundle holding only ARG_ID.
         */
        fun getBundle(postId: Long, userId: Long?): Bundle {
            val bundle = Bundle()
            bundle.putLong(ARG_ID, postId)

            if (userId != null) {
                bundle.putLong(ARG_USER_ID, userId)
            }

            return bundle
        }
    }

    /**
     * onCreate overwrites this. It becomes null only when the intent has no extras.
     */
    var postId: Long? = 0L

    var userId: Long? = 0L

    val adapter: GroupInfoMembersAdapter

    init {
        adapter = GroupInfoMembersAdapter(navMenuConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = intent.extras
        // Bundle.getLong returns 0 for a missing key, so a bundle made without a user id gives
        // userId 0, not null.
        postId = arguments?.getLong(ARG_ID)
        userId = arguments?.getLong(ARG_USER_ID)

        val recyclerView = recyclerView
        recyclerView?.adapter = adapter

        adapter.setOnItemClickListener(object : IdListAdapter.ItemClickListener<GroupInfoMembersAdapter.ParticipantWrapper> {
            override fun onItemClick(wrapper: GroupInfoMembersAdapter.ParticipantWrapper) {
                // The tapped row's id is passed together with the user id read from the extras.
                ProfileNavigator(this@LikesActivity).openProfile(wrapper.getId(), userId)
            }
        })

        adapter.setOnRequestRespondedListener(object : GroupInfoMembersAdapter.OnRequestResponded {
            override fun onRequestAddFriend(id: Long) {
                sendFriendRequestService.update(SendFriendRequestParams(id))
            }

            override fun onCancelRequestFreind(id: Long) {
                cancelFriendRequestService.update(id)
            }

            override fun onResponse(participant: Participant, accepted: Boolean) {
            }
        })

        // refresh starts the load here, but its results reach the adapter only through the
        // subscriptions made in onResume.
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // The handlers are attached on every resume, not once in onCreate.
        subscribeServices()
    }

    fun subscribeServices() {
        subscribeObservable(membersLikedService.asObservable(), object : Action1<GroupMembersResponse> {
            override fun call(response: GroupMembersResponse?) {
                handleMembersResponse(response)
            }

            fun handleMembersResponse(response: GroupMembersResponse?) {

                // A null response or a null users field leaves users null. In that case the title,
                // the list and the loading flag are left untouched.
                val users: List<Participant>? = response?.users?.toList()

                // The footer is hidden for every response, including one without users, so a
                // pending nextPage footer always goes away.
                if (adapter.hasFooter()) {
                    adapter.setFooterVisible(false)
                }
                if (users != null) {
                    // The plural count is the total that the page's meta reports, or this page's size without it.
                    val total = response?.meta?.totalCount ?: users.size
                    // The plural form follows the total; with totalCount 12 the likes plural is
                    // chosen for 12.
                    val title = stringProvider.getQuantityString(uk.co.valroro.windowcleanerap.R.plurals.likes, total)
                    applyActionBarSettings(TitleFormatter.ActionBarSettingsFactory.create(title))
                    // Each page's users are handed to addMembers, so later pages reach the adapter
                    // after earlier ones.
                    adapter.addMembers(users)
                    setLoadingFlag(false)
                }
            }
        })

        subscribeObservable(membersLikedService.errorObservable(), object : Action1<RetrofitError> {
            override fun call(error: RetrofitError?) {
                handleMembersError(error)
            }

            fun handleMembersError(error: RetrofitError?) {
                // A failed load only clears the loading flag; the list already shown stays, and
                // the footer is not hidden here.
                setLoadingFlag(false)
            }
        })

        subscribeObservable(sendFriendRequestService.asObservable(), object : Action1<SendFriendRequestResponse> {
            override fun call(response: SendFriendRequestResponse) {
                handleFriendRequestSent(response)
            }

            fun handleFriendRequestSent(response: SendFriendRequestResponse) {
                // The adapter is told which member received the request, by the receiver id in the
                // response.
                adapter.onFriendRequestSent(response.getFriendRequest().receiver.id)
            }
        })

        subscribeObservable(sendFriendRequestService.errorObservable(), object : Action1<RetrofitError> {
            override fun call(error: RetrofitError?) {
                handleFriendRequestError(error)
            }

            fun handleFriendRequestError(error: RetrofitError?) {
                // A failed send only redraws the rows; no adapter state is changed here.
                adapter.notifyDataSetChanged()
            }
        })

        subscribeObservable(sendFriendRequestService.serviceErrorObservable(), object : Action1<SendFriendRequestService.RequestFriendError> {
            override fun call(error: SendFriendRequestService.RequestFriendError) {
                handleServiceError(error)
            }

            fun handleServiceError(error: SendFriendRequestService.RequestFriendError) {
                // The rows are redrawn before any message is checked, so this happens even when no
                // dialog follows.
                adapter.notifyDataSetChanged()

                val message = error.getMessage()
                // shouldOpenLanding is read once, before the dialog, and the click handler uses
                // that captured value.
                val openLanding = error.shouldOpenLanding()

                // With an empty message no dialog is shown, and the landing screen is never
                // opened.
                if (message.isNotEmpty()) {
                    // Dismissing the dialog leads to the landing screen when the service asks for it
                    DialogHelper.showDialog(this@LikesActivity, "", message, DialogInterface.OnClickListener { dialog, which ->
                        if (openLanding) {
                            dialog.dismiss()
                            navigator.openLanding(false)
                        } else {
                            dialog.dismiss()
                        }
                    })
                }
            }
        })

        subscribeObservable(cancelFriendRequestService.asObservable(), object : Action1<Long> {
            override fun call(senderId: Long) {
                handleCancelled(senderId)
            }

            fun handleCancelled(senderId: Long) {
                // The id emitted by the cancel service is passed straight to the adapter.
                adapter.onFriendRequestCanceled(senderId)
            }
        })

        subscribeObservable(cancelFriendRequestService.service404ErrorObservable(), object : Action1<Long> {
            override fun call(senderId: Long?) {
                handleNotFound(senderId)
            }

            fun handleNotFound(senderId: Long?) {
                // A missing request shows a toast and a redraw; no adapter state is changed here.
                Toast.makeText(this@LikesActivity, "This request no longer exists", Toast.LENGTH_LONG).show()
                adapter.notifyDataSetChanged()
            }
        })

        subscribeObservable(cancelFriendRequestService.errorObservable(), object : Action1<RetrofitError> {
            override fun call(error: RetrofitError?) {
                handleCancelError(error)
            }

            fun handleCancelError(error: RetrofitError?) {
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun setupActionBar() {
        val title = TitleFormatter.ActionBarSettingsFactory.create("Likes")
        applyActionBarSettings(title)
    }

    protected override fun refresh() {
        // The flag is set before the request, and the members handler clears it once a page with
        // users arrives.
        setLoadingFlag(true)
        // firstPage is called before update, so each refresh asks for the list from its first page
        // for the current postId.
        membersLikedService.firstPage()
        membersLikedService.update(postId)
    }

    override fun nextPage() {
        // When the service reports no further page, nothing happens: the footer stays hidden and
        // no request is made.
        if (!membersLikedService.hasNextPage()) {
            return
        }
        // The footer is shown before the request, and handleMembersResponse hides it again when
        // any response arrives.
        adapter.setFooterVisible(true)
        membersLikedService.nextPage()
    }

    fun onHeaderClickHandled(): Boolean {
        // This always reports the header click as handled.
        return true
    }

    override fun getLayoutId(): Int {
        // The layout comes from the R class of the windowcleanerap package, not from this
        // activity's package.
        return uk.co.valroro.windowcleanerap.R.layout.fragment_group_info_members
    }
}
