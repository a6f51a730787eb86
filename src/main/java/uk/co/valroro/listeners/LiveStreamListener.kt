package uk.co.valroro.listeners

/**
 * The player side of a live stream: what the stream is doing now.
 */
interface LiveStreamListener {
    fun onStreamNothing()
    fun onStreamStartSoon()
    fun onStreamHappening(url: String, streamId: String)
    /**
     * The stream ended; the player stops.
     */
    fun onStreamFinished()
    fun onStreamNotAllowed()
    fun onStreamNetworkIssue()
    /**
     * The stream is ending; the player plays out what it has buffered.
     */
    fun onStreamIsFinishing()

    // The same events as the stream's sources report them.

    fun playStream(url: String, streamId: String) = onStreamHappening(url, streamId)

    fun onStreamUrlAvailable(url: String, streamId: String) = onStreamHappening(url, streamId)

    fun resetPlayer() = onStreamIsFinishing()

    fun stopPlayer() = onStreamFinished()

    fun onNotSubscribed() = onStreamNotAllowed()

    /**
     * A subscriber's player stays as it is until the stream's address comes.
     */
    fun onSubscribed() {
    }
}
