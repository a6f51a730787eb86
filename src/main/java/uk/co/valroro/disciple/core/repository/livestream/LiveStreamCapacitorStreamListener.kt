package uk.co.valroro.disciple.core.repository.livestream

interface LiveStreamCapacitorStreamListener {
    /**
     * The artist began streaming; the stream's address follows in onStreamReady.
     */
    fun onStreamStarted()

    /**
     * The stream can be played from url; streamId is the id the control channel gave.
     */
    fun onStreamReady(url: String, streamId: String)

    fun onStreamStopped()
}
