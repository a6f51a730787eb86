package uk.co.valroro.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import javax.inject.Inject
import uk.co.valroro.api.request.ApproveMembershipRequest
import uk.co.valroro.api.request.SendFriendRequestParams
import uk.co.valroro.api.service.ApproveMembershipRequestService
import uk.co.valroro.api.service.CancelFriendRequestService
import uk.co.valroro.api.service.GetGroupRequestsService
import uk.co.valroro.api.service.GroupMembersService
import uk.co.valroro.api.service.SendFriendRequestService
import uk.co.valroro.api.service.SimpleUserService
import uk.co.valroro.adapter.GroupInfoMembersAdapter
import uk.co.valroro.adapter.IdListAdapter
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.FMFriendRequestPn
import uk.co.valroro.domain.friend.FriendAccountActivity
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.model.Participant
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class MembersActivity : BaseRecyclerActivity() {
    companion object {
        val ARG_ID = "ARG_ID"
        val ARG_CAN_FETCH_REQUESTS = "ARG_CAN_FETCH_REQUESTS"
        val ARG_USER_ID = "ARG_USER_ID"

        /**
         * Missing canFetchRequests counts as false, and a null userId leaves ARG_USER_ID out of
         * the bundle.
         */
        fun getBundle(groupId: String, userId: Long?, canFetchRequests: Boolean?): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_ID, groupId)
            bundle.putBoolean(ARG_CAN_FETCH_REQUESTS, canFetchRequests ?: false)
            userId?.let {
                bundle.putLong(ARG_USER_ID, it)
            }
            return bundle
        }
    }

    // Injection has to run before the adapter reads jsonConfiguration
    init {
        DiscipleApplication.component.inject(this)
    }

    val adapter: GroupInfoMembersAdapter = GroupInfoMembersAdapter(navMenuConfiguration)

    @Inject
    lateinit var membersService: GroupMembersService

    @Inject
    lateinit var getMembersRequestsService: GetGroupRequestsService

    @Inject
    lateinit var approveMembershipRequestService: ApproveMembershipRequestService

    var canFetchRequests: Boolean = false
    @Inject
    lateinit var sendFriendRequestService: SendFriendRequestService
    @Inject
    lateinit var cancelFriendRequestService: CancelFriendRequestService

    @Inject
    lateinit var simpleUserService: SimpleUserService

    var id: String = ""

    var userId: Long? = 0

    override fun getLayoutId(): Int = R.layout.fragment_group_info_members

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(intent.extras) {
            id = this?.getString(ARG_ID) ?: ""
            // Bundle.getLong returns 0 for an absent key, so userId is 0 when the key is missing
            // and null only when there are no extras.
            userId = this?.getLong(ARG_USER_ID)
            canFetchRequests = this?.getBoolean(ARG_CAN_FETCH_REQUESTS) ?: false
        }
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener(IdListAdapter.ItemClickListener<GroupInfoMembersAdapter.ParticipantWrapper> { item ->
            ProfileNavigator(this@MembersActivity).openProfile(RequestCode.PROFILE_CHANGED, item.getId(), userId)
        })
        adapter.onRequestResponded = object : GroupInfoMembersAdapter.OnRequestResponded {
            override fun onResponse(participant: Participant, accept: Boolean) {
                approveMembershipRequestService.update(ApproveMembershipRequest(id, participant.getId(), participant.getDisplayName(), accept))
            }

            override fun onRequestAddFriend(id: Long) {
                sendFriendRequestService.update(SendFriendRequestParams(id))
            }

            override fun onCancelRequestFreind(id: Long) {
                cancelFriendRequestService.update(id)
            }
        }

        refresh()
    }

    override fun onResume() {
        super.onResume()
        // refresh() in onCreate starts its requests before these subscriptions are attached here
        // on resume.
        subscribeServices()
    }

    /**
     * requestId is used as the adapter item id of the row to drop.
     */
    fun showInvalidRequestMessageAndRemoveElement(requestId: Long) {
        Toast.makeText(this, "This request no longer exists", Toast.LENGTH_LONG).show()
        adapter.removeItem(requestId)
    }

    fun subscribeServices() {
        subscribeObservable(membersService.asObservable(), { response ->
            setLoadingFlag(false)
            // A null response or user list leaves the rows as they are, but the loading flag is
            // still cleared.
            response?.users?.toList()?.let {
                if (adapter.hasFooter()) {
                    adapter.updateFooterVisible(false)
                }
                adapter.addMembers(it)
            }
        })
        subscribeObservable(membersService.errorObservable(), { e ->
            setLoadingFlag(false)
        })
        subscribeObservable(approveMembershipRequestService.asObservable(), { it ->
            if (it.approve) {
                adapter.onMemberDeclined(it.userId)
                adapter.clearMembers()
                loadMembers()
            } else {
                Toast.makeText(this@MembersActivity, "${it.userName} has been declined", Toast.LENGTH_LONG).show()
                adapter.removeRequest(it.userId)
            }
        })
        // A 404 means the request is gone, so its row is dropped with a message.
        subscribeObservable(approveMembershipRequestService.service404ErrorObservable(), { it ->
            showInvalidRequestMessageAndRemoveElement(it.userId)
        })
        subscribeObservable(approveMembershipRequestService.errorObservable(), { e ->
            adapter.notifyDataSetChanged()
        })
        // A visible footer marks a later page, which is appended. Without it this is the first
        // page, which replaces the list.
        subscribeObservable(getMembersRequestsService.asObservable(), { response ->
            if (adapter.hasFooter()) {
                adapter.updateFooterVisible(false)
                adapter.addRequests(response.getParticipants())
                loadMembers()
            } else {
                adapter.setRequests(response.getParticipants())
                loadMembers()
            }
        })
        subscribeObservable(getMembersRequestsService.errorObservable(), { e ->
            loadMembers()
        })
        subscribeObservable(sendFriendRequestService.asObservable(), { res ->
            adapter.onFriendRequestSent(res.getFriendRequest().receiver.id)
        })
        subscribeObservable(sendFriendRequestService.errorObservable(), { e ->
            adapter.notifyDataSetChanged()
        })
        subscribeObservable(sendFriendRequestService.serviceErrorObservable(), { e ->
            adapter.notifyDataSetChanged()
            // Read before the dialog is built, so the click listener uses this value. An empty
            // message shows no dialog at all.
            val shouldOpenLanding = e.shouldOpenLanding()
            if (e.getMessage().isNotEmpty()) {
                DialogHelper.showDialog(this, "", e.getMessage(), DialogInterface.OnClickListener { dialog, which ->
                    if (shouldOpenLanding) {
                        dialog.dismiss()
                        navigator.openLanding(false)
                    } else {
                        dialog.dismiss()
                    }
                })
            }

        })
        subscribeObservable(cancelFriendRequestService.asObservable(), { it ->
            adapter.onFriendRequestCanceled(it)
        })
        subscribeObservable(cancelFriendRequestService.service404ErrorObservable(), { id ->
            showInvalidRequestMessageAndRemoveElement(id)
        })
        subscribeObservable(cancelFriendRequestService.errorObservable(), { e ->
            adapter.notifyDataSetChanged()
        })

        subscribeObservable(simpleUserService.asObservable(), { participant ->
            adapter.updateParticipant(participant)
        })
    }

    override fun setupActionBar() {
        applyActionBarSettings(TitleFormatter.ActionBarSettingsFactory.withTitle("Members"))
    }

    fun onHeaderClickHandled(): Boolean {
        return true
    }


    /**
     * With requests enabled, the requests list loads first and its result or error handler calls
     * loadMembers. Otherwise members load straight away.
     */
    override fun refresh() {
        setLoadingFlag(true)
        if (canFetchRequests) {
            getMembersRequestsService.firstPage()
            getMembersRequestsService.update(id)
        } else {
            loadMembers()
        }
    }

    /**
     * While more request pages remain, members are held back so all requests come before them.
     * nextPage fetches the remaining request pages. Otherwise the member list is cleared and
     * restarted from its first page.
     */
    fun loadMembers() {

        val hasNextPageRequest = getMembersRequestsService.hasNextPage()
        if (canFetchRequests && hasNextPageRequest) {
            setLoadingFlag(false)
        } else {
            setLoadingFlag(true)
            adapter.clearMembers()
            membersService.firstPage()
            membersService.update(id)
        }
    }

    /**
     * A visible footer means a page fetch is in flight, so no second fetch starts. Request pages
     * are taken before member pages.
     */
    override fun nextPage() {
        val hasFooter = adapter.hasFooter()
        val hasNextPageRequest = getMembersRequestsService.hasNextPage()
        val hasNextPageMembers = membersService.hasNextPage()
        if (!hasFooter && hasNextPageRequest && canFetchRequests) {
            adapter.updateFooterVisible(true)
            getMembersRequestsService.nextPage()
        } else if (!hasFooter && hasNextPageMembers) {
            adapter.updateFooterVisible(true)
            membersService.nextPage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry a participant update a row. Others are ignored.
        if (data != null && data.hasExtra(FriendAccountActivity.ARG_PARTICIPANT)) {
            val participant = data.getParcelableExtra<Participant>(FriendAccountActivity.ARG_PARTICIPANT)
            adapter.updateParticipant(participant)
        }
    }

    override fun handleFriendRequestPn(pn: FMFriendRequestPn?) {
        super.handleFriendRequestPn(pn)
        // With a null pn, the user lookup is sent a null id.
        simpleUserService.update(pn?.userId)
    }
}
