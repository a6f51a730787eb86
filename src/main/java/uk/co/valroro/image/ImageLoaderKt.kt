/*
 * Lets Kotlin callers use ImageLoader.loadSmallVersion as a top-level function.
 */
@file:JvmName("ImageLoaderKt")

package uk.co.valroro.image

import android.widget.ImageView
import uk.co.valroro.model.ImageVersions

fun loadSmallVersion(imageView: ImageView, imageVersions: ImageVersions) =
        ImageLoader.loadSmallVersion(imageView, imageVersions)
