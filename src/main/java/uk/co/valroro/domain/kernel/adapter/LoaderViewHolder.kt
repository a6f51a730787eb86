package uk.co.valroro.domain.kernel.adapter

import android.view.View

/**
 * A placeholder cell shown while the list is not ready or the next page loads.
 */
class LoaderViewHolder<T>(view: View, onClick: (T, Int) -> Unit) : BaseEndlessListViewHolder<T>(view, onClick)
