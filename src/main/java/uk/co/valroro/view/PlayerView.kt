package uk.co.valroro.view

/**
 * A screen part that plays a stream and tells what its player is doing.
 */
interface PlayerView {
    val isBuffering: Boolean

    val isPlaying: Boolean
}
