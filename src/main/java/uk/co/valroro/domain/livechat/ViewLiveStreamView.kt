package uk.co.valroro.domain.livechat

/**
 * What ViewLiveStreamActivityVM shows on its screen. The loading it hides is the comment being
 * posted, so hiding it closes the post comment dialog.
 */
interface ViewLiveStreamView {
    fun showAlert(title: String, message: String)

    fun dissmisPostCommentDialog()

    fun showError(title: String, message: String) = showAlert(title, message)

    fun hideLoading() = dissmisPostCommentDialog()
}
