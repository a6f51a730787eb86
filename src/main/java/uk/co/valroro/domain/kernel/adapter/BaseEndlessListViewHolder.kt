package uk.co.valroro.domain.kernel.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A cell of [BaseEndlessListAdapter]. Subclasses must keep the (View, Function2) constructor, as
 * the adapter creates them by reflection and hands them its click listener.
 */
open class BaseEndlessListViewHolder<T>(view: View, onClick: (T, Int) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * Shows [item]; loader and empty cells keep their layout as it is.
     */
    open fun bind(item: T) {
    }
}
