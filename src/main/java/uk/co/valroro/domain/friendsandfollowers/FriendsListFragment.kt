/*
 * Shows one paged list of friends, followings or followers for a user, with the data and
 * relationship events coming from a view model owned by the hosting activity. newInstance packs
 * the ids, name and list type into the arguments, and onCreate reads them back, so the fragment
 * has to be built through newInstance. onCreateView creates the adapter and subscribes to the
 * LiveData streams for the list type. List pages go to updateAdapter, and relationship events go
 * to updateUserRelationship, which updates either the empty-state add-friend controls or a single
 * row. Paging and refresh are passed on to the view model according to the list type.
 */
package uk.co.valroro.domain.friendsandfollowers

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.kernel.injection.ComponentInjector
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.windowcleanerap.R

class FriendsListFragment : BaseRecyclerFragment2() {

    override fun getLayoutId(): Int = R.layout.fragment_friends_and_followings_list

    companion object {
        val CURRENT_USER_ID = "CURRENT_USER_ID"
        val USER_ID = "USER_ID"
        val USER_NAME = "USERNAME"
        val LIST_TYPE = "LIST_TYPE"

        fun newInstance(userId: Long, currentUserId: Long, userName: String, friendsListType: FriendsListType): FriendsListFragment {
            val fragment = FriendsListFragment()
            val arguments = Bundle()
            arguments.putLong(USER_ID, userId)
            arguments.putLong(CURRENT_USER_ID, currentUserId)
            arguments.putString(USER_NAME, userName)
            // The enum is stored by ordinal and turned back into a constant by index in onCreate.
            arguments.putInt(LIST_TYPE, friendsListType.ordinal)
            fragment.arguments = arguments
            return fragment
        }
    }

    // View model shared through the hosting activity
    private val parentViewModel: FriendsPagerActivityVM by lazy {
        // Runs on first access, not at construction. From then on the activity must implement
        // VMProvider and return a FriendsPagerActivityVM, or a RuntimeException is thrown.
        if (activity !is VMProvider<*>) throw RuntimeException("Parent activity does not implements VMProvider interface")
        val vm = (activity as VMProvider<*>).vm
        if (vm !is FriendsPagerActivityVM) throw RuntimeException("Parent activity VMProvider return invalid vm model type")
        vm
    }
    /**
     * Both ids stay 0 until onCreate reads the arguments.
     */
    private var userId: Long = 0
    private var currentUserId: Long = 0
    lateinit var adapter: FriendsListAdapter
    lateinit var noFriendsLayout: LinearLayout
    lateinit var progressBar: ProgressBar
    lateinit var addFriendButton: TextView
    lateinit var requestSent: TextView
    lateinit var emptyMessage: TextView
    /**
     * When this is null, every when block below falls to its else branch, so no streams are
     * observed and paging does nothing.
     */
    private var friendsListType: FriendsListType? = null
    private var userName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentInjector.getInjector(this).inject(this)
        // The !! requires the arguments bundle that newInstance sets; without it this line throws.
        userId = arguments!!.getLong(USER_ID)
        currentUserId = arguments!!.getLong(CURRENT_USER_ID)
        userName = arguments!!.getString(USER_NAME)
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        friendsListType = FriendsListType.values()[arguments!!.getInt(LIST_TYPE)]
    }

    /**
     * The chosen layout is handed to the adapter for the empty state of this list type.
     */
    private fun getErrorLayoutRes() = when (friendsListType) {

        FriendsListType.FRIENDS -> R.layout.empty_friends_list
        FriendsListType.FOLLOWING -> R.layout.empty_following_list
        FriendsListType.FOLLOWERS -> R.layout.empty_followers_list
        else -> R.layout.empty_list_generic
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // The bound reference ::friendSelected is the adapter's row callback, receiving the friend
        // and the id of the tapped view.
        adapter = FriendsListAdapter(::friendSelected, getErrorLayoutRes()).apply {
            recyclerView.adapter = this
        }
        noFriendsLayout = view.findViewById(R.id.layout_no_friend)
        progressBar = view.findViewById(R.id.progress_bar)
        addFriendButton = view.findViewById(R.id.add_as_friend)
        requestSent = view.findViewById(R.id.tv_request_sent)
        emptyMessage = view.findViewById(R.id.tv_emtpy_message)

        // The user name is placed into the formatted string resource, and the template only wraps
        // that result.
        emptyMessage.text = ("""${this.resources.getString(R.string.friends_and_followings_empty_message, userName)}""")
        // Hides both labels and shows the progress bar until a relationship event for userId comes
        // back through updateUserRelationship.
        addFriendButton.setOnClickListener {
            addFriendButton.visibility = View.GONE
            requestSent.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            parentViewModel.sendFriendRequest(userId)
        }

        val friendObserver = Observer<Friend> {
            // Each observer ignores null values except errorObserver.
            if (it != null) updateUserRelationship(it.id, it.relationship)
        }
        val idObserver = Observer<Long> {
            // The raw id is turned into a string so it can be compared with Friend ids, and it
            // always maps to NO_RELATION.
            if (it != null) updateUserRelationship(it.toString(), Relationship.NO_RELATION)
        }
        val errorObserver = Observer<SendRequestError> {
            // A null error produces the string "null". That never equals userId as a string, so it
            // goes to the adapter lookup.
            updateUserRelationship(it?.id.toString(), Relationship.NO_RELATION)
        }
        val basicErrorObserver = Observer<BasicError> {
            // Always targets the viewed user, which puts the empty-state add button back.
            if (it != null) updateUserRelationship(userId.toString(), Relationship.NO_RELATION)
        }

        when (friendsListType) {
            FriendsListType.FRIENDS -> {
                // Observing with viewLifecycleOwner ties each subscription to this view, so a
                // recreated view does not pile up duplicate observers.
                parentViewModel.friendsList().observe(viewLifecycleOwner, Observer {
                    if (it != null) updateAdapter(it)
                })
                parentViewModel.friendsRelationshipChanged().observe(viewLifecycleOwner, friendObserver)
                parentViewModel.friendsRequestSent().observe(viewLifecycleOwner, idObserver)
                parentViewModel.friendsRequestError().observe(viewLifecycleOwner, errorObserver)
                parentViewModel.friendsRemoveError().observe(viewLifecycleOwner, errorObserver)
                // Only the FRIENDS list observes the basic-error and friend-updated streams.
                parentViewModel.friendsBasicError().observe(viewLifecycleOwner, basicErrorObserver)
                parentViewModel.friendsFriendUpdated().observe(viewLifecycleOwner, friendObserver)
            }
            FriendsListType.FOLLOWING -> {
                parentViewModel.followingList().observe(viewLifecycleOwner, Observer {
                    if (it != null) updateAdapter(it)
                })
                parentViewModel.followingRelationshipChanged().observe(viewLifecycleOwner, friendObserver)
                parentViewModel.followingRequestSent().observe(viewLifecycleOwner, idObserver)
                parentViewModel.followingRequestError().observe(viewLifecycleOwner, errorObserver)
                parentViewModel.followingRemoveError().observe(viewLifecycleOwner, errorObserver)
            }
            FriendsListType.FOLLOWERS -> {
                parentViewModel.followersList().observe(viewLifecycleOwner, Observer {
                    if (it != null) updateAdapter(it)
                })
                parentViewModel.followersRelationshipChanged().observe(viewLifecycleOwner, friendObserver)
                parentViewModel.followersRequestSent().observe(viewLifecycleOwner, idObserver)
                parentViewModel.followersRequestError().observe(viewLifecycleOwner, errorObserver)
                parentViewModel.followersRemoveError().observe(viewLifecycleOwner, errorObserver)
            }
            else -> {}
        }
        return view
    }

    /**
     * friend.id is a String, and toLong throws NumberFormatException if it is not numeric.
     */
    private fun friendSelected(friend: Friend, itemId: Int) {
        when (itemId) {
            // The add button sends a friend request, the cancel button removes the friend, and the
            // row opens the profile. Other item ids do nothing.
            FriendListViewHolder.BUTTON_ADD_FRIEND -> parentViewModel.sendFriendRequest(friend.id.toLong())
            FriendListViewHolder.BUTTON_CANCEL_REQUEST -> parentViewModel.removeFriend(friend.id.toLong())
            FriendListViewHolder.ITEM -> {
                val navigator = ProfileNavigator(activity!!)
                navigator.openProfile(friend.id.toLong())
            }
        }

    }

    override fun nextPage() {
        // Skips the request while the adapter already reports a page loading, so scroll callbacks
        // do not ask for the same page twice.
        if (adapter.isLoadingNextPage())
            return

        when(friendsListType) {
            FriendsListType.FRIENDS ->  { parentViewModel.loadMoreFriends() }
            FriendsListType.FOLLOWING -> { parentViewModel.loadMoreFollowing() }
            FriendsListType.FOLLOWERS -> { parentViewModel.loadMoreFollowers() }
            else -> {}
        }
    }

    override fun refresh() {
        // The base refresh runs first, then the view model reloads the list for this type.
        super.refresh()
        when(friendsListType) {
            FriendsListType.FRIENDS ->  { parentViewModel.refreshFriends() }
            FriendsListType.FOLLOWING -> { parentViewModel.refreshFollowing() }
            FriendsListType.FOLLOWERS -> { parentViewModel.refreshFollowers() }
            else -> {}
        }
    }

    private fun updateAdapter(list: EndlessList<Friend>) {
        // Any list event, including an error, ends the loading indicator.
        setLoading(false)
        // An error keeps the items already loaded, shown as a ready list
        val l = if(list is EndlessList.Error){
            // The view model is told about the error, and the items already loaded stay on screen.
            parentViewModel.onListError()
            EndlessList.Ready(list.list)
        }
        else list

        // This tests the original list, not l. An Error with an empty list reaches the adapter as
        // an empty Ready list but never shows the no-friends layout.
        if(list is EndlessList.Ready<Friend>) {
            toggleAddFriendLayout(list.list.isEmpty())
        }

        adapter.update(l)
    }

    private fun toggleAddFriendLayout(visible: Boolean) {
        // The add-friend empty state appears only for an empty FRIENDS list on someone else's
        // profile. For example, userId 5 and currentUserId 7 with no items shows it, while userId
        // 7 viewing itself keeps the empty recycler.
        if (friendsListType == FriendsListType.FRIENDS && visible && userId != currentUserId) {
            recyclerView.visibility = View.GONE
            noFriendsLayout.visibility = View.VISIBLE
            // Fetches the relationship so the observers can choose between the add button and the
            // sent label.
            parentViewModel.loadRelationship(userId)
        } else {
            recyclerView.visibility = View.VISIBLE
            noFriendsLayout.visibility = View.GONE
        }
    }

    private fun updateUserRelationship(id: String, relationship: Relationship) {
        // Ids are compared as strings because Friend.id is a String. For example, with userId 42,
        // the event ("42", NO_RELATION) shows the add button, and ("42", any other relationship)
        // shows the request-sent label.
        if (userId.toString() == id && relationship == Relationship.NO_RELATION) {
            progressBar.visibility = View.GONE
            addFriendButton.visibility = View.VISIBLE
            requestSent.visibility = View.GONE
        } else if (userId.toString() == id) {
            progressBar.visibility = View.GONE
            addFriendButton.visibility = View.GONE
            requestSent.visibility = View.VISIBLE
        } else {
            // Any other id updates its row in place. An id the adapter does not hold returns
            // without any change.
            val friend = adapter.getItemById(id) as Friend? ?: return
            // The Friend returned by the adapter is changed directly, then passed back so the row
            // redraws.
            friend.relationship = relationship
            adapter.updateItem(friend)
        }
    }
}
