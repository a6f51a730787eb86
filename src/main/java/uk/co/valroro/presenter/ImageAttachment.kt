/*
 * Represents a photo chosen for a post. show() draws a thumbnail, loaded from filePath at 256 by
 * 256, into the media thumb view. upload() loads a scaled bitmap and passes it with upload
 * parameters to doS3Upload. On success, upload() stores the uploader's name in imageUrl before
 * calling complete.
 */
package uk.co.valroro.presenter

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.service.S3ImageUploader
import uk.co.valroro.application.media.PostTracker
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.BitmapLoader
import uk.co.valroro.view.setVisibility

/**
 * image media attachment model
 */

open class ImageAttachment(val filePath: String) : Attachment {

    override val mediaType = PostTracker.MediaType.Photo

    var imageUrl: String? = null

    override fun show(mediaThumb: ViewGroup) {
        val img = mediaThumb.findViewById(ViewIds.media_thumb_image) as ImageView
        img.setVisibility()
        // A different loader than upload() uses: show() requests a sampled bitmap at the 256, 256
        // size, while upload() sends the scaled bitmap.
        img.setImageBitmap(BitmapLoader.loadSampledBitmap(img.context, Uri.parse(filePath), 256, 256))
    }

    override fun upload(context: Context,
                        discipleApi: DiscipleApi,
                        progressIndicator: ProgressIndicator,
                        complete: ()->Unit, failure: ()->Unit): Unit {

        val uploadParameters = discipleApi.retrieveUploadParameters("")
        val uploader = S3ImageUploader(BitmapLoader.loadScaledBitmap(context, Uri.parse(filePath)), "")
        doS3Upload(uploadParameters, uploader, progressIndicator) {
            success ->
            if (success) {
                // imageUrl is set before complete() so the callback can read it. It stays null
                // until an upload succeeds.
                imageUrl = uploader.getName()
                complete()
            } else {
                failure()
            }
        }
    }
}
