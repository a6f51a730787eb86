/*
 * Keeps at most one pending attachment for a comment and keeps the view in step with it. Media and
 * GIF clicks ask the view to confirm a replacement when something is already attached, and only
 * then open a picker. Each attach method wraps its input as an image, video or GIF attachment and
 * passes it to addAttachment, which stores it and asks the view to show it. Camera captures read
 * their path from the picker registered through onMediaPickerOpened. uploadAttachmentIfPresent
 * reports null at once when nothing is attached, and otherwise uploads from a background thread.
 */
package uk.co.valroro.presenter

import android.content.Context
import org.jetbrains.anko.doAsync
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog.MediaPickerFragment
import uk.co.valroro.fragment.AddCommentView
import uk.co.valroro.giphy.GifSet
import uk.co.valroro.logging.Logger2

open class AttachMediaPresenter(val addCommentView: AddCommentView) {

    /**
     * Read inside uploadAttachmentIfPresent; reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var discipleApi: DiscipleApi
    var attachment: Attachment? = null
        private set

    var mediaPicker: MediaPickerFragment? = null

    open fun present() {
        DiscipleApplication.component.inject(this)
    }

    fun onMediaPickerOpened(mediaPickerFragment: MediaPickerFragment) {
        mediaPicker = mediaPickerFragment
    }

    fun onMediaClicked() {
        if (hasAttachment()) {
            addCommentView.confirmReplaceAttachment { addCommentView.openMediaPicker() }
        } else {
            addCommentView.openMediaPicker()
        }
    }

    fun onGifClicked() {
        if (hasAttachment()) {
            addCommentView.confirmReplaceAttachment { addCommentView.openGifPicker() }
        } else {
            addCommentView.openGifPicker()
        }
    }

    open fun hasAttachment() = attachment != null

    fun attachImage(dataString: String) {

        val newAttachment = ImageAttachment(dataString)

        addAttachment(newAttachment)

    }

    fun attachCamera() {

        // If no picker has been registered, the capture is dropped and the view is not told.
        mediaPicker?.let { mediaPicker ->

            Logger2.debug(mediaPicker.capturedMediaPath)


            val newAttachment = ImageAttachment("file://" + mediaPicker.capturedMediaPath)

            addAttachment(newAttachment)

        }

    }

    fun attachVideoCamera() {

        mediaPicker?.let { mediaPicker ->

            Logger2.debug(mediaPicker.capturedMediaPath)


            val newAttachment = VideoAttachment(mediaPicker.capturedMediaPath)

            addAttachment(newAttachment)

        }

    }


    fun attachVideo(dataString: String) {

        val newAttachment = VideoAttachment(dataString)

        addAttachment(newAttachment)

    }

    fun attachGif(gifSet: GifSet) {

        val newAttachment = GifAttachment(gifSet)

        addAttachment(newAttachment)

    }

    private fun addAttachment(newAttachment: Attachment) {

        Logger2.dump(newAttachment)

        attachment = newAttachment

        addCommentView.showAttachment(newAttachment)

    }

    fun removeAttachment() {
        // The view is told which attachment to hide before the field is cleared; with nothing
        // attached, the view is not called.
        attachment?.let { addCommentView.hideAttachment(it) }
        attachment = null
    }

    fun uploadAttachmentIfPresent(context: Context, complete: (Attachment?) -> (Unit), failure: () -> (Unit)) {

        if (!hasAttachment()) {

            // Runs synchronously on the caller's thread, so callers must handle completion
            // happening before this method returns.
            complete(null)

        } else {

            doAsync {

                // The field is read again on the background thread. If it was removed after the
                // check, no upload starts and neither callback fires. On success, complete
                // receives whatever attachment is stored at that moment.
                attachment?.let { attachment ->

                    attachment.upload(
                            context,
                            discipleApi,
                            addCommentView.progressIndicator(),
                            { complete(this@AttachMediaPresenter.attachment) },
                            failure)
                }

            }

        }
    }

}
