/*
 * Adapts the shared endless-list adapter to comments. It supplies the empty, loader and comment
 * row layouts, builds comment rows and an optional header row, and forwards every click to the
 * callbacks given at construction.
 */
package uk.co.valroro.domain.comments

import android.view.View
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.windowcleanerap.R

class ArticleCommentsAdapter(
    val onCommentClick: (Comment, Int) -> Unit,
    val popupClick: (Comment, View) -> Unit,
    val mentionClick: (Mention) -> Unit,
    val hashtagClick: (Hashtag) -> Unit,
    val headerClicked: () -> Unit
) : BaseEndlessListAdapter2<Comment>(
    emptyLayout = R.layout.empty_list_generic,
    loaderLayout = R.layout.shimmer_item_comment,
    customLayout = R.layout.item_wall_comment
) {

    init {
        loadingEnabled = false
    }

    fun toggleHeader(visible: Boolean) {
        // Clearing first keeps at most one header entry, so repeated calls with true never stack
        // duplicate headers.
        headerLayouts.clear()
        if (visible) {
            headerLayouts.add(R.layout.load_more_comments)
        }
    }

    /**
     * The index is ignored: every header row gets a holder wired to headerClicked.
     */
    override fun createHeaderViewHolder(view: View, index: Int): BaseEndlessListViewHolder2<Comment> =
        HeaderViewHolder2(view, headerClicked)

    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<Comment> =
        CommentViewHolder(view, false, onCommentClick, popupClick, mentionClick, hashtagClick)

}
