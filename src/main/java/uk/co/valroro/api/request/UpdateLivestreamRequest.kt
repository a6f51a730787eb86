package uk.co.valroro.api.request

/**
 * Reports a finished live stream: its peak audience, its length in seconds and whether the
 * recording is to be posted to the wall.
 */
data class UpdateLivestreamRequest(val maxViewers: Int, val duration: Int, val upload: Boolean)
