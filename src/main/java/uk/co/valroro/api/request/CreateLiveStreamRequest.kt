package uk.co.valroro.api.request

/**
 * Opens a live stream. upload asks for the recording to be posted to the wall afterwards (the
 * artist is asked again when the stream ends); pushEnabled sends a push notification when it goes
 * live.
 */
data class CreateLiveStreamRequest(val upload: Boolean, val pushEnabled: Boolean)
