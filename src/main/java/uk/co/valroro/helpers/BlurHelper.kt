/*
 * Produces blurred bitmaps for screen backgrounds. blurResource decodes a drawable and shrinks it
 * to a quarter before calling blur, which makes the blur cheaper and wider relative to the image.
 * blur copies the pixels into an int array and runs a horizontal pass and then a vertical box-blur
 * pass over them twice, swapping between two arrays, before building a new ARGB_8888 bitmap.
 */
package uk.co.valroro.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView

/**
 * Blurs bitmaps for backgrounds: a box blur, run twice, over a copy of the bitmap.
 */
object BlurHelper {

    /**
     * The window spans up to 17 pixels of the scaled bitmap, which is about 68 pixels of the
     * source at the 0.25 scale.
     */
    private const val RADIUS = 8
    private const val SCALE = 0.25f

    @JvmStatic
    fun blur(context: Context, bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(width * height)
        // Each round writes into buffer and back into pixels, so the result always ends in pixels;
        // two box passes give a smoother, triangle-weighted average.
        repeat(2) {
            boxBlur(pixels, buffer, width, height, true)
            boxBlur(buffer, pixels, width, height, false)
        }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** The drawable resource, scaled down and blurred, into the image view. */
    @JvmStatic
    fun blurResource(imageView: ImageView, drawableRes: Int, context: Context) {
        // A resource that does not decode to a bitmap leaves the view unchanged.
        val source = BitmapFactory.decodeResource(context.resources, drawableRes) ?: return
        // For example, 400x300 becomes 100x75; max(1, …) keeps a 3-pixel side (0.75) at 1 pixel.
        val scaled = Bitmap.createScaledBitmap(source, Math.max(1, (source.width * SCALE).toInt()), Math.max(1, (source.height * SCALE).toInt()), true)
        imageView.setImageBitmap(blur(context, scaled))
    }

    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, horizontal: Boolean) {
        // A line is a row for horizontal passes and a column for vertical ones.
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                var count = 0
                // The window is clipped at the edges: at i=0 it covers 9 pixels, while in the
                // middle it covers 17.
                for (k in Math.max(0, i - RADIUS)..Math.min(length - 1, i + RADIUS)) {
                    val p = if (horizontal) src[line * width + k] else src[k * width + line]
                    // ushr keeps alpha unsigned; with shr, an opaque alpha would become negative.
                    a += p ushr 24
                    r += (p shr 16) and 0xff
                    g += (p shr 8) and 0xff
                    b += p and 0xff
                    count++
                }
                // Each channel is averaged separately with truncating integer division; the sums
                // stay far below overflow, at most 255×17.
                val out = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                if (horizontal) dst[line * width + i] = out else dst[i * width + line] = out
            }
        }
    }
}
