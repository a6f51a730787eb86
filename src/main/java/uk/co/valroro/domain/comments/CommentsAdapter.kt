/*
 * Shows a post as a list header, followed by its comments, with an optional second header that
 * asks to load more comments. The base endless-list adapter owns the item list and the loader,
 * empty and header layouts. This class picks the view holders, keeps the header post and
 * subscription flag that are pushed into the post header on each bind, and edits the comment list
 * in place. Reply threads are kept flat: replies sit directly after their parent and are found
 * through parentId.
 */
package uk.co.valroro.domain.comments

import android.view.View
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CommentRepliesReponse
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.windowcleanerap.R

class CommentsAdapter(
    private val onCommentClick: (Comment, Int) -> Unit,
    private val popupClick: (Comment, View) -> Unit,
    private val onHeaderClick: (Post, Int, View) -> Unit,
    private val mentionClick: (Mention) -> Unit,
    private val hashtagClick: (Hashtag) -> Unit,
    private val voteClick: (Long, Post) -> Unit,
    private val loadMoreClicked: () -> Unit,
    private val threadedCommentsEnabled: Boolean
) : BaseEndlessListAdapter2<Comment>(
    emptyLayout = R.layout.empty_list_generic,
    loaderLayout = R.layout.shimmer_item_comment,
    headerLayouts = arrayListOf(R.layout.item_post_adapter),
    customLayout = R.layout.item_wall_comment
) {

    var post: Post? = null

    var isSubscribed: Boolean = false

    init {
        loadingEnabled = false
    }

    fun setHeaderPost(post: Post) {
        this.post = post
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the header list so the post header stays first; the load-more header, when shown,
     * is second and so gets HeaderViewHolder2 in createHeaderViewHolder.
     */
    fun toggleLoadMore(visible: Boolean) {
        headerLayouts.clear()
        if (visible) {
            headerLayouts.addAll(mutableListOf(R.layout.item_post_adapter, R.layout.load_more_comments))
        } else {
            headerLayouts.add(R.layout.item_post_adapter)
        }
        notifyDataSetChanged()
    }

    fun removeComment(comment: Comment) {
        // the comment itself together with its replies
        val removed = ArrayList<Comment>()
        for (item in getCurrentItems()) {
            // Only direct replies match by parentId, so a reply to a reply stays in the list.
            if (item.id == comment.id || item.parentId == comment.id) {
                removed.add(item)
            }
        }
        removeItems(removed)
    }

    /**
     * Does nothing if the parent id is not in the current list or the fetched replies are empty.
     */
    fun setCommentReplies(replies: CommentRepliesReponse, commentId: String, newComment: Boolean) {
        getItemById(commentId)?.let {
            if (replies.replies.isEmpty()) return@let
            val filteredCommentReplies = ArrayList(replies.replies)
            val alreadyLoadedReplies = arrayListOf<Comment>()
            val filteredKeys = HashSet<String>()
            filteredCommentReplies.forEach { comment -> filteredKeys.add(comment.id) }
            val items = ArrayList(getCurrentItems())
            // Example: shown replies A(t1) and B(t3), fetched B and C(t2). With newComment false,
            // the merge is B, C, A, sorted by timestamp to A, C, B. With newComment true, A is
            // dropped and only B and C stay.
            items.forEach { comment ->
                if (comment.parentId == commentId) {
                    alreadyLoadedReplies.add(comment)
                    if (filteredKeys.contains(comment.id) || newComment) return@forEach
                    filteredCommentReplies.add(comment)
                }
            }
            filteredCommentReplies.sortWith(Comparator { o1, o2 -> o1.timestamp.compareTo(o2.timestamp) })
            val index = items.indexOf(it)
            items[index].replies = replies
            // The old replies are taken out before the merged list goes in after the parent, so
            // none appears twice.
            items.removeAll(alreadyLoadedReplies)
            items.addAll(index + 1, filteredCommentReplies)
            update(EndlessList.Ready(items))
        }
    }

    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<Comment> {
        return CommentViewHolder(
            view,
            threadedCommentsEnabled,
            onCommentClick,
            popupClick,
            mentionClick,
            hashtagClick
        )
    }

    override fun createHeaderViewHolder(
        view: View,
        index: Int
    ): BaseEndlessListViewHolder2<Comment> {
        return when (index) {
            // Header index follows the order of headerLayouts, so 0 is the post header.
            0 -> HeaderViewHolder(view, onHeaderClick, mentionClick, hashtagClick, voteClick)
            else -> HeaderViewHolder2(view, loadMoreClicked)
        }
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Comment>, position: Int) {
        // The post and subscription flag live in the adapter, so they are pushed into the post
        // header on each bind before the base class binds it.
        if (holder is HeaderViewHolder) {
            post?.let { holder.setPost(it) }
            holder.getPostViewHolder().isSubscribed = isSubscribed
        }
        super.onBindViewHolder(holder, position)
    }
}
