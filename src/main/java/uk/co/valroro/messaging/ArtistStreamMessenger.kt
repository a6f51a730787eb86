package uk.co.valroro.messaging

/**
 * Tells the fans about the artist's broadcast: standby while the stream is prepared, then live,
 * and the end of each.
 */
interface ArtistStreamMessenger {
    fun startStandby(streamId: String)
    fun endStandby()
    fun startLive()
    fun endLive()
}
