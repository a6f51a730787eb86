package uk.co.valroro.presenter

import android.content.Context
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import java.io.File
import uk.co.valroro.activity.PostOnWallActivity
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.service.S3VideoUploader
import uk.co.valroro.application.media.PostTracker
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.view.setVisibility
import uk.co.valroro.windowcleanerap.R

/**
 * Video media attachment model
 *
 */
class VideoAttachment(val filePath: String) : Attachment {

    override val mediaType = PostTracker.MediaType.Video

    var videoUrl: String? = null

    override fun show(mediaThumb: ViewGroup) {
        val img = mediaThumb.findViewById(ViewIds.media_thumb_image) as ImageView
        img.setVisibility()
        val path = if (filePath.contains("://")) filePath else "file://" + filePath
        val mediaPath = PostOnWallActivity.resolveMediaPath(filePath, path, img.context)
        // ThumbnailUtils returns null when no frame can be decoded, and setImageBitmap(null) then
        // leaves the image view empty.
        img.setImageBitmap(ThumbnailUtils
                .createVideoThumbnail(mediaPath, android.provider.MediaStore.Images.Thumbnails.FULL_SCREEN_KIND))
    }

    override fun upload(context: Context,
                        discipleApi: DiscipleApi,
                        progressIndicator: ProgressIndicator,
                        complete: () -> Unit, failure: () -> Unit) {
        val uploadParameters = discipleApi.retrieveUploadParameters("")
        val path = if (filePath.contains("://")) filePath else "file://" + filePath
        val mediaPath = PostOnWallActivity.resolveMediaPath(filePath, path, context)
        val file = File(mediaPath)
        if (PostOnWallActivity.isFileUnderLimit(file)) {
            val uploader = S3VideoUploader(file)
            doS3Upload(uploadParameters, uploader, progressIndicator) { success ->
                if (success) {
                    // videoUrl is assigned before complete() so the caller can read it there; it
                    // remains null if no upload has succeeded.
                    videoUrl = uploader.name
                    complete()
                } else {
                    failure()
                }
            }
        } else {
            // Over the size limit a toast is shown (on the main thread, as upload runs off it) and
            // failure runs.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, R.string.post_file_size_too_large,
                        Toast.LENGTH_SHORT).show()
            }
            // Called at once, without waiting for the posted toast to appear, so the caller sees
            // the failure immediately.
            failure()
        }
    }
}
