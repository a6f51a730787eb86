/*
 * Callback that receives loaded preview card data as a string.
 */
package uk.co.valroro.disciple.core.repository.livestream

interface LiveStreamCapacitorPreviewListener {
    fun onPreviewCardLoaded(data: String)
}
