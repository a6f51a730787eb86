/*
 * Shows a single post as the header of a comment list by wrapping a PostsViewHolder around this
 * holder's own root view. setPost stores the post and bindHeaderView binds it, then restyles the
 * post views for a full, menu-free display.
 */
package uk.co.valroro.domain.comments

import android.view.View
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.domain.posts.PostsViewHolder

class HeaderViewHolder constructor(rootView: View,
                                   private val viewClick: (Post, Int, View) -> Unit,
                                   private val onMentionClick: (Mention) -> Unit,
                                   private val onHashtagClick: (Hashtag) -> Unit,
                                   private val onVoteClick: (Long, Post) -> Unit) : BaseEndlessListViewHolder2<Comment>(rootView) {
    /**
     * Stays null until setPost is called; while null, bindHeaderView binds nothing but still
     * applies the visibility overrides.
     */
    private var post: Post? = null
    /**
     * Shares rootView with this holder, so the post layout must sit inside it; the click callbacks
     * are passed straight through.
     */
    private val postViewHolder = PostsViewHolder(rootView, viewClick, onMentionClick, onHashtagClick, onVoteClick)

    fun getPostViewHolder(): PostsViewHolder {
        return postViewHolder
    }

    fun setPost(post: Post) {
        this.post = post
    }

    override fun bindHeaderView() {
        post?.let {
            postViewHolder.bindCustomView(it)
        }

        // Runs after binding, so these settings replace whatever bindCustomView set; unlimited
        // lines and a hidden show-more mean the whole text always shows.
        with(postViewHolder) {
            bottomPadding.visibility = View.GONE
            showMore.visibility = View.GONE
            content.setMaxLines(Integer.MAX_VALUE)
            mainHighlightedContainer.visibility = View.GONE
            bottomDivider.visibility = View.VISIBLE
            postMenuButton.visibility = View.GONE
        }

    }
}
