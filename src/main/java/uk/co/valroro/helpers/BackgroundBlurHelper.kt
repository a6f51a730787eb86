package uk.co.valroro.helpers

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

/**
 * The blurred background with a coloured overlay that the sign-in and paywall screens show. The
 * overlay's colour is a colour resource made transparent by an integer resource (percent opaque).
 */
class BackgroundBlurHelper {

    companion object {

        /** The colour with the percent resource as its opacity: 50 gives alpha 127. */
        @JvmStatic
        fun getOverlayColor(resources: Resources, colorRes: Int, opacityPercentRes: Int): Int {
            @Suppress("DEPRECATION")
            val color = resources.getColor(colorRes)
            val percent = Math.max(0, Math.min(100, resources.getInteger(opacityPercentRes)))
            val alpha = 255 * percent / 100
            return (alpha shl 24) or (color and 0x00ffffff)
        }

        @JvmStatic
        fun getOverlayColour(resources: Resources, colorRes: Int, opacityPercentRes: Int): Int =
                getOverlayColor(resources, colorRes, opacityPercentRes)

        @JvmStatic
        fun calculate(resources: Resources, colorRes: Int, opacityPercentRes: Int): Int =
                getOverlayColor(resources, colorRes, opacityPercentRes)

        /**
         * A bitmap background is blurred under the overlay colour; any other drawable is shown as it
         * is, without the overlay.
         */
        @JvmStatic
        fun applyBackground(context: Context, backgroundRes: Int, overlayColorRes: Int, opacityPercentRes: Int,
                            backgroundImage: ImageView?, overlayImage: ImageView?) {
            if (backgroundImage == null) return
            @Suppress("DEPRECATION")
            val drawable = context.resources.getDrawable(backgroundRes)
            if (drawable is BitmapDrawable) {
                BlurHelper.blurResource(backgroundImage, backgroundRes, context)
                overlayImage?.setBackgroundColor(getOverlayColor(context.resources, overlayColorRes, opacityPercentRes))
                overlayImage?.visibility = View.VISIBLE
            } else {
                backgroundImage.setImageDrawable(drawable)
                overlayImage?.visibility = View.GONE
            }
        }
    }

    /** The same background, for callers that reach it by this name. */
    object OverlayColorCalculator {
        @JvmStatic
        fun applyBackground(context: Context, backgroundRes: Int, overlayColorRes: Int, opacityPercentRes: Int,
                            backgroundImage: ImageView?, overlayImage: ImageView?) =
                BackgroundBlurHelper.applyBackground(context, backgroundRes, overlayColorRes, opacityPercentRes, backgroundImage, overlayImage)
    }
}
