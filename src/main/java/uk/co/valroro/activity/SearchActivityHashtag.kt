/*
 * A search screen that runs hashtag and group searches from the query text and shows the user's
 * followed hashtags in a horizontal strip. Each query change sends the text to the hashtag search
 * service. It either clears the group list (non-empty text) or reloads groups (empty text).
 * Results come back through the subscriptions made in subscribeServices and fill the two adapters.
 * Unfollowing goes through the unfollow service, and that service's observable later removes the
 * tag from the strip. onResume subscribes before it calls any update, so results from those
 * updates reach the adapters.
 */
package uk.co.valroro.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.View
import javax.inject.Inject
import rx.functions.Action1
import uk.co.valroro.adapter.HashtagFollowingAdapter
import uk.co.valroro.adapter.SearchMainAdapter
import uk.co.valroro.api.service.GroupSearchService
import uk.co.valroro.api.service.HashtagSearchService
import uk.co.valroro.api.service.HashtagUnfollowService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.model.Groups
import uk.co.valroro.model.HashTagFollowingResponse
import uk.co.valroro.model.HashtagSearchItem
import uk.co.valroro.model.HashtagSearchResponse
import uk.co.valroro.ui.DividerItemDecoration
import uk.co.valroro.ui.common.IKeyboardHandler
import uk.co.valroro.ui.common.INetworkListener
import uk.co.valroro.windowcleanerap.R

class SearchActivityHashtag : SearchActivity(), INetworkListener, IKeyboardHandler {

    @Inject lateinit var hashtagSearchService: HashtagSearchService

    @Inject lateinit var groupSearchService: GroupSearchService

    @Inject lateinit var hastagUnfollowService: HashtagUnfollowService

    private lateinit var followingRecyclerView: RecyclerView

    /**
     * The item stays in the strip after unfollowTag runs, until the unfollow observable emits its
     * name in subscribeServices.
     */
    private val followingAdapter = HashtagFollowingAdapter({ tag -> unfollowTag(tag) })

    /**
     * A group tap opens the group by its key, and a hashtag tap opens the hashtag by its text.
     * Each tap builds a new ProfileNavigator.
     */
    var adapter = SearchMainAdapter({ group -> ProfileNavigator(this).openGroup(group.key, true) }, { hashtagItem -> ProfileNavigator(this).openHashtag(hashtagItem.text) })

    /**
     * A null value means no query has been entered yet. While it is null, hashtag results are
     * dropped, and onResume uses it to decide whether to reload groups.
     */
    private var lastQuery: String? = null

    override fun getLayoutId(): Int = R.layout.activity_search_main

    init {
        // Injection runs at construction, so the services are set before onCreate or any callback
        // uses them.
        DiscipleApplication.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dividerItemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.search_suggestions_list_divider, true)
        getSearchRecyclerView()!!.addItemDecoration(dividerItemDecoration)
        getSearchRecyclerView()!!.adapter = adapter

        followingRecyclerView = findViewById(R.id.followingRecycler)
        followingAdapter.setOnItemClickListener { tag -> showTag(tag) }
        // The followed tags scroll sideways. A tap on a tag opens its page through showTag, and
        // the unfollow callback goes to unfollowTag.
        followingRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        followingRecyclerView.adapter = followingAdapter
    }

    fun unfollowTag(tag: HashtagSearchItem) {
        hastagUnfollowService.update(tag.text)
    }

    fun showTag(tag: HashtagSearchItem) {
        navigator.openHashtag(tag.text)
    }

    override fun newQuery(query: String?) {
        lastQuery = query
        // For example, "ab" hides groups with setGroups(null), while "" or null reloads them. The
        // hashtag search runs in both cases.
        if (query?.isNotEmpty() == true) {
            adapter.setGroups(null as Groups?)
        } else {
            groupSearchService.update()
        }
        hashtagSearchService.update(query)
    }

    override fun queryTextChanged(text: String?): Boolean {
        lastQuery = text
        adapter.setQuery(lastQuery!!)
        if (text?.isNotEmpty() == true) {
            adapter.setGroups(null as Groups?)
        } else {
            groupSearchService.update()
        }
        hashtagSearchService.update(text)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val res = super.onCreateOptionsMenu(menu)
        val searchView = getSearchView()
        val searchAutoCompleteTextView = searchView?.let { findAutoCompleteTextView(it) }
        searchAutoCompleteTextView?.threshold = 0 // will start working from first character
        return res
    }

    fun subscribeServices() {
        subscribeService(groupSearchService, Action1<Groups> { groups ->
            adapter.setGroups(groups)

        })
        subscribeService(hashtagFollowing, Action1<HashTagFollowingResponse> { response ->
            followingAdapter.setItems(response.hashtags)
            // The strip shows only when at least one hashtag is followed. GONE removes it from the
            // layout, so it takes no space.
            if (response.hashtags.size > 0) {
                followingRecyclerView.visibility = View.VISIBLE
            } else {
                followingRecyclerView.visibility = View.GONE
            }
        })
        subscribeService(hashtagSearchService, Action1<HashtagSearchResponse> { response ->
            if (lastQuery == null) {
                adapter.setHashtagResults(null as HashtagSearchResponse?)
            } else {
                adapter.setHashtagResults(response)
            }

        })
        subscribeObservable(hastagUnfollowService.asObservable(), Action1<String> { hashtag -> followingAdapter.removeHashtagByName(hashtag) })
    }

    override fun onResume() {
        super.onResume()
        subscribeServices()
        // Followed hashtags refresh on every resume. Groups reload only when the query is null or
        // empty, because a non-empty query keeps the group list cleared.
        if (lastQuery?.length == 0 || lastQuery == null) {
            groupSearchService.update()
            hashtagFollowing.update()
        } else {
            hashtagFollowing.update()
        }
    }

    override fun showSearchSuggestionMagnifier(): Boolean {
        return false
    }
}
