/*
 * Shows a wall of posts for either a group or a hashtag, chosen in onCreate from the intent
 * extras. subscribeServices wires three service results to the toolbar and the snackbar. It then
 * starts whichever lookup applies and loads the posts through refresh. The toolbar is rebuilt by
 * setupActionBar each time the group or the follow status arrives, so it always shows the latest
 * state. When both extras are present, the hashtag wins for the title, the lookup and the posts.
 */
package uk.co.valroro.activity

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import rx.functions.Action1
import uk.co.valroro.api.response.GroupMembershipRequestsResponse
import uk.co.valroro.api.service.GetGroupRequestsService
import uk.co.valroro.api.service.GroupService
import uk.co.valroro.api.service.HashtagFollowingService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository
import uk.co.valroro.domain.posts.BaseWallActivity
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.model.Group
import uk.co.valroro.model.HashTagFollowingResponse
import uk.co.valroro.ui.actionbar.FollowState
import uk.co.valroro.ui.actionbar.SearchMode
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

/**
 * A group's wall of posts (extra ProfileNavigator.EXTRA_GROUP_KEY), or the posts with a hashtag
 * (EXTRA_HASHTAG), which the user can follow or unfollow from the toolbar. Admins of a private
 * group are told when membership requests are waiting. Its toolbar searches hashtags; opened as a
 * menu section (EXTRA_NAVIGATION) it offers the menu instead of a back arrow.
 */
class WallActivity : BaseWallActivity() {

    /**
     * These four are assigned by the application component's inject call in onCreate, which runs
     * after super.onCreate.
     */
    lateinit var groupService: GroupService
    lateinit var hashtagFollowingService: HashtagFollowingService
    lateinit var groupRequestsService: GetGroupRequestsService
    lateinit var postsRepository: PostsRepository

    private var groupKey: String? = null
    private var hashtag: String? = null
    private var group: Group? = null
    /**
     * Stays none until hashtagFollowingService answers, then becomes follow or unfollow.
     */
    private var followStatus = FollowState.FollowStatus.none

    override fun getLayoutId(): Int = R.layout.activity_wall

    override fun getPostsAdapter(): PostsListAdapter =
            PostsListAdapter(this::postSelected,
                    { mention: Mention -> postClickListener.onMentionClicked(mention) },
                    { hashtag: Hashtag -> postClickListener.onHashtagClicked(hashtag) },
                    { questionId: Long, post: Post -> postClickListener.onVoteClicked(questionId, post) })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are read before super.onCreate, so any overridden method the base class
        // calls during its own setup already sees them.
        groupKey = intent.getStringExtra(ProfileNavigator.EXTRA_GROUP_KEY)
        hashtag = intent.getStringExtra(ProfileNavigator.EXTRA_HASHTAG)
        super.onCreate(savedInstanceState)
        // The base classes' inject calls only fill their own fields.
        DiscipleApplication.getComponent().inject(this)
    }

    /**
     * Without the group extra, an empty key is returned instead of null.
     */
    override fun getGroupKey(): String = groupKey ?: ""

    override fun setupActionBar() {
        // For hashtag "cars" the title is "#cars"; otherwise it is the group's name, which stays
        // null until groupService delivers the group.
        val title = if (hashtag != null) "#$hashtag" else group?.name
        val settings = TitleFormatter.create(title, false)
        // The extra must be the exact name of a NavigationType constant, because valueOf throws
        // IllegalArgumentException for any other string.
        intent.getStringExtra(ProfileNavigator.EXTRA_NAVIGATION)?.let { settings.setNavigationType(NavigationType.valueOf(it)) }
        settings.searchMode = SearchMode.HASHTAG
        // Only a hashtag wall gets the follow button.
        if (hashtag != null) {
            settings.setFollowState(FollowState(hashtag, followStatus))
        }
        applyActionBarSettings(settings)
    }

    override fun subscribeServices() {
        // On each group result, the group is stored and the title redrawn. Membership requests are
        // fetched only when privateGroupAdmin is true, so the next handler fires only for admins
        // of private groups.
        subscribeService(groupService, Action1<Group> { loaded ->
            group = loaded
            setupActionBar()
            if (loaded.privateGroupAdmin()) {
                groupRequestsService.update(loaded.key)
            }
        })
        subscribeService(groupRequestsService, Action1<GroupMembershipRequestsResponse> { requests ->
            val waiting = requests.getParticipants().size
            // The count serves both as the plural quantity and as the format argument; for
            // example, 3 waiting requests pick the plural form for 3, with the number 3 in the
            // text.
            if (waiting > 0) {
                snackbarHelper.showMessage(resources.getQuantityString(R.plurals.wall_membership_requests_waiting, waiting, waiting))
            }
        })
        subscribeService(hashtagFollowingService, Action1<HashTagFollowingResponse> { following ->
            if (hashtag != null) {
                // Matching ignores case, so a followed "Cars" matches hashtag "cars" and the
                // button offers unfollow; a hashtag that is not followed offers follow.
                followStatus = if (following.hashtags.any { it.text.equals(hashtag, ignoreCase = true) })
                    FollowState.FollowStatus.unfollow else FollowState.FollowStatus.follow
                setupActionBar()
            }
        })
        // Only one lookup is started: the hashtag's follow state, or else the group, or neither
        // when no extra was passed.
        if (hashtag != null) {
            hashtagFollowingService.update()
        } else if (groupKey != null) {
            groupService.update(groupKey)
        }
        refresh()
    }

    /**
     * Loads the first page of the wall, or of the hashtag's posts. Released on pause with the
     * other disposables.
     */
    override fun refresh() {
        val source = if (hashtag != null) postsRepository.getPostsWithHashtag(hashtag!!) else postsRepository.getWallPosts(groupKey ?: "")
        setLoadingFlag(true)
        disposables.add(source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    setLoadingFlag(false)
                    // A failed result clears the list into an error state with no posts; a
                    // successful one shows the posts as ready.
                    result.fold(
                            { error -> adapter.update(EndlessList.Error(emptyList<Post>(), error)) },
                            { posts -> adapter.update(EndlessList.Ready(posts)) })
                }, { error ->
                    setLoadingFlag(false)
                    // An error in the stream itself only clears the loading flag, so the adapter
                    // keeps whatever it showed before.
                    error.printStackTrace()
                }))
    }
}
