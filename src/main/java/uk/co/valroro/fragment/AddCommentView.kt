package uk.co.valroro.fragment

import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.presenter.Attachment
import uk.co.valroro.presenter.ProgressIndicator

/**
 * The commenting bar as its presenters see it: AddCommentPresenter posts through it and
 * AttachMediaPresenter shows, replaces and uploads the attachment through it.
 */
interface AddCommentView {

    fun getSelectedTags(): List<String>

    fun setStickersEnabled(enabled: Boolean)

    fun setPostingEnabled(enabled: Boolean)

    fun showError(message: String)

    fun showComment(response: CreateCommentResponse)

    fun showAttachment(attachment: Attachment)

    fun hideAttachment(attachment: Attachment)

    /**
     * Asks before an attachment is replaced; onConfirmed runs only when the user agrees.
     */
    fun confirmReplaceAttachment(onConfirmed: () -> Unit)

    fun openMediaPicker()

    fun openGifPicker()

    fun progressIndicator(): ProgressIndicator
}
