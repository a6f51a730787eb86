package uk.co.valroro.view

/**
 * Told by a DiscipleRecyclerView about taps on its items and about reaching the end of the list.
 */
interface DiscipleRecyclerViewListener {
    fun onItemClick(position: Int)

    fun onLoadMore()
}
