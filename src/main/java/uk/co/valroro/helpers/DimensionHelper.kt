package uk.co.valroro.helpers

import android.content.res.Resources

/**
 * Pixel sizes for layout code that has no Context.
 */
object DimensionHelper {

    /** tenths times the base size: dimensionOffset(35, actionBarHeight) is three and a half action bars. */
    @JvmStatic
    fun dimensionOffset(tenths: Int, base: Int): Int = base * tenths / 10

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
