package uk.co.valroro.domain.livechat

/**
 * What the live stream player tells the viewer before a stream plays: one starts soon, nothing is
 * streaming, or the user may not watch.
 */
enum class LiveStreamState {
    START_SOON,
    STREAMING_NOTHING,
    STREAMING_NOT_ALLOWED
}

/**
 * The same notice, under the name the view model posts it by.
 */
typealias StreamNotification = LiveStreamState
