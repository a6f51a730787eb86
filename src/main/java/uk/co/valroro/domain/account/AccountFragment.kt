package uk.co.valroro.domain.account

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.windowcleanerap.R

/**
 * The signed-in user's posts as a page of an activity that provides the AccountActivityVM, as
 * AccountActivity does. The host's view model loads the posts; a post opens its own screen, a
 * mention the user's profile and a hashtag its group.
 */
class AccountFragment : BaseRecyclerFragment2() {

    private val parentViewModel: AccountActivityVM by lazy {
        val vm = (activity as? VMProvider<*>)?.vm
        vm as? AccountActivityVM ?: throw RuntimeException("Parent activity VMProvider return invalid vm model type")
    }

    private lateinit var adapter: PostsListAdapter

    override fun getLayoutId(): Int = R.layout.account_layout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val navigator = ProfileNavigator(activity!!)
        adapter = PostsListAdapter(
                { post, _, _ -> navigator.openPost(post.id.toLong()) },
                { mention -> navigator.openUserProfile(mention.id) },
                { hashtag -> navigator.openHashtag(hashtag.id) },
                { _, post -> navigator.openPost(post.id.toLong()) })
        recyclerView.adapter = adapter
        parentViewModel.postViews.observe(viewLifecycleOwner, Observer { posts ->
            setLoading(false)
            posts?.let { adapter.update(it) }
        })
        return view
    }

    override fun nextPage() {
        if (adapter.isLoadingNextPage()) return
        parentViewModel.loadNextPage()
    }

    override fun refresh() {
        parentViewModel.refresh()
    }
}
