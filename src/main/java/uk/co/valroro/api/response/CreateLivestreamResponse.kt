package uk.co.valroro.api.response

/**
 * A live stream the server opened: its id (which names it in the playback urls and the control
 * channel) and the RTMP url to publish to.
 */
class CreateLivestreamResponse(val id: String, val publishingUrl: String) {
    override fun toString() = "CreateLivestreamResponse(id=$id, publishingUrl=$publishingUrl)"
}
