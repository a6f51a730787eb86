package uk.co.valroro.domain.comments

import android.view.View
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2

/**
 * The "load more comments" header row: a tap anywhere on it asks for the next page.
 */
class HeaderViewHolder2(rootView: View,
                        private val loadMoreClicked: () -> Unit) : BaseEndlessListViewHolder2<Comment>(rootView) {

    override fun bindHeaderView() {
        itemView.setOnClickListener { loadMoreClicked.invoke() }
    }
}
