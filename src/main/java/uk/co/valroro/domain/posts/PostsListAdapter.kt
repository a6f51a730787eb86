/*
 * Shows posts in an endless list, giving the base adapter layouts for the empty, error, loading
 * and item states plus header layouts, and builds each row as a PostsViewHolder wired to the click
 * callbacks.
 */
package uk.co.valroro.domain.posts

import android.view.View
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.windowcleanerap.R

open class PostsListAdapter(
        var onClick: (Post, Int, View) -> Unit,
        val mentionClick: (Mention) -> Unit,
        val hashtagClick: (Hashtag) -> Unit,
        val voteClick: (Long, Post) -> Unit,
        val headers: ArrayList<Int> = ArrayList()
) : BaseEndlessListAdapter2<Post>(
        R.layout.empty_list_generic,
        R.layout.list_error,
        R.layout.shimmer_item_post,
        headers,
        R.layout.item_post_adapter
) {
    init {
        loadingEnabled = false
    }

    /**
     * Only read during binding, so a change reaches visible rows once they are rebound.
     */
    var isSubscribed: Boolean = false

    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<Post> =
            PostsViewHolder(view, onClick, mentionClick, hashtagClick, voteClick)

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post>, position: Int, payloads: MutableList<Any>) {
        // Set before the base binding runs so that binding sees the current flag; other holder
        // types are left untouched.
        if (holder is PostsViewHolder) {
            holder.isSubscribed = isSubscribed
        }
        super.onBindViewHolder(holder, position, payloads)
    }
}
