/*
 * Attachment for a GIF set that is already hosted, so its upload has nothing to send and calls
 * complete at once. Its thumbnail makes the gif_image view visible and loads the set's
 * low-resolution URL into it.
 */
package uk.co.valroro.presenter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.media.PostTracker
import uk.co.valroro.disciple.R
import uk.co.valroro.giphy.GifSet
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.view.makeVisible

class GifAttachment(val gifSet: GifSet) : Attachment {

    override val mediaType: PostTracker.MediaType
        get() = PostTracker.MediaType.GIF

    override fun show(mediaThumb: ViewGroup) {

        mediaThumb.findViewById<ImageView>(R.id.gif_image).makeVisible()

        ImageLoader.loadUrl(mediaThumb.findViewById<ImageView>(R.id.gif_image), gifSet.loRes.url)

    }

    override fun upload(context: Context, discipleApi: DiscipleApi, progressIndicator: ProgressIndicator, complete: () -> (Unit), failure: () -> (Unit)) {
        complete()
    }


}
