package uk.co.valroro.domain.livechat

/**
 * What ExoPlayerFragmentVM drives on its fragment: loading a stream, the video's shape and the
 * debug log.
 */
interface ExoPlayerFragmentView {
    fun loadStream(url: String?)

    fun addDebugMessage(msg: String, level: ExoPlayerFragment2.LogLevel)

    fun setAspectRatio(aspect: Float)

    /**
     * The video's width to height ratio, as the player measured it.
     */
    fun setVideoRatio(ratio: Float) = setAspectRatio(ratio)
}
