package uk.co.valroro.listeners

/**
 * A screen that rebuilds itself when what the user may see has changed, e.g. after a purchase.
 */
interface UiRefreshListener {
    fun onRefresh()
}
