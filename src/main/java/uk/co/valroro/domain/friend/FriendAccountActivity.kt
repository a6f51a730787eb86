/*
 * Shows another user's profile on top of BaseWallActivity. onCreate injects, reads the user id,
 * subscribes to the user's posts and the custom fields, then loads the user and the first page.
 * Header taps in FriendListAdapter reach headerSelected, which hands each action to its request
 * service. onResume follows those services' results and errors and reloads the user each time.
 * showFriend then updates the header, the title and the activity result.
 */
package uk.co.valroro.domain.friend

import android.content.Intent
import android.os.Bundle
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import rx.functions.Action1
import uk.co.valroro.api.request.CreateConversationRequest
import uk.co.valroro.api.request.SendFriendRequestParams
import uk.co.valroro.api.service.AcceptFriendRequestService
import uk.co.valroro.api.service.CancelFriendRequestService
import uk.co.valroro.api.service.CreateConversationService
import uk.co.valroro.api.service.FollowUserService
import uk.co.valroro.api.service.SendFriendRequestService
import uk.co.valroro.api.service.UnfollowUserService
import uk.co.valroro.api.service.UnfriendUserService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository
import uk.co.valroro.domain.posts.BaseWallActivity
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.navmenu.Section
import uk.co.valroro.model.Conversation
import uk.co.valroro.model.ImageVersions
import uk.co.valroro.model.Participant
import uk.co.valroro.model.PostImage
import uk.co.valroro.model.Relationship
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

/**
 * Another user's profile: the header with the friend, follow and message buttons, then the user's
 * posts. The user comes as ProfileNavigator.EXTRA_USER_ID. Each friend or follow change reloads
 * the user, and the user as it then stands is handed back under ARG_PARTICIPANT.
 */
class FriendAccountActivity : BaseWallActivity() {

    /**
     * Key of the result extra, which holds the user converted to a Participant.
     */
    companion object {
        const val ARG_PARTICIPANT = "participant"
    }

    @Inject lateinit var postsRepository: PostsRepository
    @Inject lateinit var accountRepository: AccountRepository
    /**
     * Each of these friend and follow services carries one action; onResume follows their result
     * and error streams.
     */
    @Inject lateinit var sendFriendRequestService: SendFriendRequestService
    @Inject lateinit var unfriendUserService: UnfriendUserService
    @Inject lateinit var acceptFriendRequestService: AcceptFriendRequestService
    @Inject lateinit var cancelFriendRequestService: CancelFriendRequestService
    @Inject lateinit var unfollowUserService: UnfollowUserService
    @Inject lateinit var followUserService: FollowUserService
    /**
     * Its result opens the conversation that was created.
     */
    @Inject lateinit var createConversationService: CreateConversationService

    /**
     * Set from the intent in onCreate; stays 0 when the extra is missing.
     */
    private var userId: Long = 0
    /**
     * The user last loaded; null until loadFriend first succeeds.
     */
    private var friend: Friend? = null
    /**
     * Holds the posts, custom fields and user loads until onDestroy.
     */
    private val bag = CompositeDisposable()

    /**
     * Resolved on first use and passed to every posts load.
     */
    private val hashtagColor by lazy { resources.getColor(R.color.post_text) }

    override fun getLayoutId(): Int = R.layout.account_layout

    /**
     * The friend buttons and count show only when the app has a friends or messages section.
     */
    override fun getPostsAdapter(): PostsListAdapter {
        // False when there is no nav menu configuration; otherwise true if either section exists.
        val fmEnabled = navMenuConfiguration?.let {
            it.getSectionByType(Section.SectionType.friends) != null || it.getSectionByType(Section.SectionType.messages) != null
        } ?: false
        // Must be a FriendListAdapter, because the rest of the activity casts the adapter back to
        // that type to set the user and the fields.
        return FriendListAdapter(fmEnabled, this::headerSelected, this::postSelected, postClickListener::onMentionClicked,
                postClickListener::onHashtagClicked, postClickListener::onVoteClicked, this::socialIconSelected,
                configurationService.getLatestConfiguration().getUrlIcons())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the injected members are already set while the
        // base activity sets up.
        DiscipleApplication.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        userId = intent.getLongExtra(ProfileNavigator.EXTRA_USER_ID, 0)

        // Each list the repository emits clears the loading flag and is handed whole to the
        // adapter.
        bag.add(postsRepository.userPosts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { posts ->
                    setLoadingFlag(false)
                    adapter.update(posts)
                })
        // Loaded once per activity; a Left is only logged and leaves the header without fields.
        bag.add(accountRepository.loadCustomUserFields()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> result.fold(::logError) { (adapter as FriendListAdapter).setCustomUserFields(it) } })
        // The user and the posts load independently; the header fills in once loadFriend succeeds.
        loadFriend()
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Every change the services report is confirmed by loading the user again.
        val reload = Action1<Any?> { loadFriend() }
        subscribeObservable(sendFriendRequestService.asObservable(), reload)
        subscribeObservable(unfriendUserService.asObservable(), reload)
        subscribeObservable(acceptFriendRequestService.asObservable(), reload)
        subscribeObservable(cancelFriendRequestService.asObservable(), reload)
        subscribeObservable(followUserService.asObservable(), reload)
        subscribeObservable(unfollowUserService.asObservable(), reload)
        // A failed request also reloads, which puts the header buttons back as they were.
        subscribeObservable(sendFriendRequestService.serviceErrorObservable(), reload)
        subscribeObservable(unfriendUserService.errorObservable(), reload)
        subscribeObservable(acceptFriendRequestService.errorObservable(), reload)
        subscribeObservable(cancelFriendRequestService.errorObservable(), reload)
        subscribeObservable(followUserService.errorObservable(), reload)
        subscribeObservable(unfollowUserService.errorObservable(), reload)
        // Fires after a SEND_MESSAGE tap and opens the new conversation by its id.
        subscribeObservable(createConversationService.asObservable(), Action1<Conversation> { navigator.openConversation(it.id) })
    }

    override fun setupActionBar() {
        // The title is empty until the user loads; showFriend calls this again with the name.
        applyActionBarSettings(TitleFormatter.ActionBarSettingsFactory.withTitle(friend?.name ?: ""))
    }

    override fun refresh() {
        super.refresh()
        // Reloads the posts of this profile's user id, passing the colour used for hashtags.
        postsRepository.reloadUserPosts(userId.toString(), hashtagColor)
    }

    override fun nextPage() {
        super.nextPage()
        // Avoids a second page request while one is already in flight.
        if (adapter.isLoadingNextPage()) return
        postsRepository.loadMoreUserPosts(hashtagColor)
    }

    private fun loadFriend() {
        // Every reload adds another subscription to bag. A Left is logged and leaves the user on
        // screen as it was.
        bag.add(accountRepository.getFriendAccount(userId.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> result.fold(::logError, ::showFriend) })
    }

    override fun onDestroy() {
        // Ends the posts, fields and user subscriptions so their results stop reaching this
        // activity.
        bag.dispose()
        super.onDestroy()
    }

    private fun showFriend(friend: Friend) {
        this.friend = friend
        (adapter as FriendListAdapter).setFriendAccount(friend)
        setupActionBar()
        // The result is replaced on each load, so the caller receives the user as last loaded,
        // including any friend or follow change.
        setResult(RESULT_OK, Intent().putExtra(ARG_PARTICIPANT, toParticipant(friend)))
    }

    private fun headerSelected(action: Int, friend: Friend) {
        // Converted once here for the services and navigator calls below.
        val id = friend.id.toLong()
        // Action codes not listed here are ignored.
        when (action) {
            // Despite its name, SHOW_FRIENDS opens the message screen with the user's id and name.
            FriendHeaderViewHolder.SHOW_FRIENDS -> navigator.openMessage(id, friend.name)
            // Only the friend request needs a params object; the other actions take the id or a
            // Participant.
            FriendHeaderViewHolder.SEND_FRIEND_REQUEST -> sendFriendRequestService.update(SendFriendRequestParams(id))
            FriendHeaderViewHolder.SEND_UNFRIEND_REQUEST -> unfriendUserService.update(id)
            // Accepting needs the whole Participant, built from the user as the header shows it.
            FriendHeaderViewHolder.SEND_ACCEPT_REQUEST -> acceptFriendRequestService.update(toParticipant(friend))
            FriendHeaderViewHolder.SEND_CANCEL_REQUEST -> cancelFriendRequestService.update(id)
            FriendHeaderViewHolder.SEND_FOLLOW -> followUserService.update(id)
            FriendHeaderViewHolder.SEND_UNFOLLOW -> unfollowUserService.update(id)
            // Asks for a conversation with only this user; its result arrives through the onResume
            // subscription.
            FriendHeaderViewHolder.SEND_MESSAGE -> createConversationService.update(CreateConversationRequest(arrayListOf(id)))
        }
    }

    private fun socialIconSelected(friend: Friend, url: String) {
        // friend is not used; the link always opens with the same fixed arguments.
        navigator.openUrl(url, false, false, false, false, false, "", true)
    }

    /**
     * The user in the form the member lists and the friend request services hold.
     */
    private fun toParticipant(friend: Friend) = Participant(friend.id.toLong(), friend.name,
            friend.avatar?.let { PostImage(versions = ImageVersions.fromCore(it.versions)) },
            Relationship.valueOf(friend.relationship.name), friend.isAcceptsFriendRequests, friend.isFollowing,
            friend.isFollowable, friend.isVerified, null, friend.friendsCount, friend.postsCount)

    /**
     * A failed load is only logged, and the screen keeps what it already shows.
     */
    private fun logError(error: BasicError) {
        Log.e("FriendAccountActivity", error.message, error.throwable)
    }
}
