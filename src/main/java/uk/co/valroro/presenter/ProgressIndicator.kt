package uk.co.valroro.presenter

/**
 * Upload of an attachment needs an indicator.
 */
interface ProgressIndicator {
    /**
     * Lets each attachment type report upload visibility and progress through one interface.
     */
    fun setVisibility(visible : Boolean)
    fun setIndicatorProgress(progress: Int)
}
