package uk.co.valroro.helpers

import android.content.Context
import android.widget.ImageView

/**
 * Loads a screen's background drawable into its image view, plain or blurred.
 */
class BackgroundImageHelper {

    companion object {

        @JvmStatic
        fun loadBackground(imageView: ImageView, drawableRes: Int, context: Context) {
            imageView.setImageResource(drawableRes)
        }

        @JvmStatic
        fun loadBlurredImage(imageView: ImageView, drawableRes: Int, context: Context) {
            BlurHelper.blurResource(imageView, drawableRes, context)
        }
    }
}
