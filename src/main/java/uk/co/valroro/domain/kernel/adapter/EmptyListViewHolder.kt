package uk.co.valroro.domain.kernel.adapter

import android.view.View

/**
 * The single cell of a ready, empty list; its layout says so by itself.
 */
class EmptyListViewHolder<T>(view: View, onClick: (T, Int) -> Unit) : BaseEndlessListViewHolder<T>(view, onClick)
