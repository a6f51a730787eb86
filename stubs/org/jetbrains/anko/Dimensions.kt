// Stand-in for Anko's dimension helpers (org.jetbrains.anko DimensionsKt): dp to pixels and back.
package org.jetbrains.anko

import android.content.Context

/** value dp in whole pixels for this context's screen density. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** px pixels in dp for this context's screen density. */
fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density
