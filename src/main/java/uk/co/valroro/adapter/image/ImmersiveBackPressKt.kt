/*
 * Smooth-scrolls a vertical list back to item 0 on back press, and reports true when it has used
 * the press.
 */
package uk.co.valroro.adapter.image

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller

fun onImmersiveBackPressed(context: Context, layoutManagerV: LinearLayoutManager): Boolean {
    val position = layoutManagerV.findFirstCompletelyVisibleItemPosition()
    val pageSmoother = LinearSmoothScroller(context)
    // A position of 0, or -1 when no item is fully visible, returns false so the caller's own back
    // handling runs.
    if (position > 0) {
        pageSmoother.targetPosition = 0
        layoutManagerV.startSmoothScroll(pageSmoother)
        return true
    }
    return false
}
