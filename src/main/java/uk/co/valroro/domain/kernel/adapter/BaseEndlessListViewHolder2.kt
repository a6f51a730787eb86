package uk.co.valroro.domain.kernel.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A row of [BaseEndlessListAdapter2]. The adapter calls the bind method of the row's kind; a
 * holder overrides the ones it shows, and the others leave the layout as it is.
 */
open class BaseEndlessListViewHolder2<T>(view: View) : RecyclerView.ViewHolder(view) {

    open fun bindCustomView(item: T) {
    }

    open fun bindHeaderView() {
    }

    open fun bindEmptyView() {
    }

    open fun bindErrorView() {
    }

    open fun bindLoaderView() {
    }
}
