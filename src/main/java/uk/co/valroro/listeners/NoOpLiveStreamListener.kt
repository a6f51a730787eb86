/*
 * Logs each player-side stream event at debug level and does nothing else. The interface's
 * forwarding defaults, such as stopPlayer or playStream, end in these same log calls. Because the
 * class is open, a subclass overrides only the events it handles.
 */
package uk.co.valroro.listeners

import uk.co.valroro.logging.Logger2

/**
 * Stands in until a player attaches: the stream's events find no player, and are only logged.
 */
open class NoOpLiveStreamListener : LiveStreamListener {
    override fun onStreamNothing() = Logger2.debug("no player: nothing streaming")
    override fun onStreamStartSoon() = Logger2.debug("no player: stream starts soon")
    override fun onStreamHappening(url: String, streamId: String) = Logger2.debug("no player: stream", streamId, url)
    override fun onStreamFinished() = Logger2.debug("no player: stream finished")
    override fun onStreamNotAllowed() = Logger2.debug("no player: stream not allowed")
    override fun onStreamNetworkIssue() = Logger2.debug("no player: network issue")
    override fun onStreamIsFinishing() = Logger2.debug("no player: stream finishing")
}

/**
 * Both aliases name this same class.
 */
typealias EmptyLiveStreamListener = NoOpLiveStreamListener

typealias LiveStreamListenerImpl = NoOpLiveStreamListener
