/*
 * Contract for one attachable medium: its tracking media type, an upload that reports through
 * callbacks, and how it draws its thumbnail.
 */
package uk.co.valroro.presenter

import android.content.Context
import android.view.ViewGroup
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.media.PostTracker

interface Attachment {

    val mediaType: PostTracker.MediaType

    fun upload(context: Context, discipleApi: DiscipleApi, progressIndicator: ProgressIndicator, complete: () -> (Unit), failure: () -> (Unit))

    fun show(mediaThumb: ViewGroup)

}
