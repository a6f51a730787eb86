package uk.co.valroro.disciple.core.repository.livestream

interface LiveStreamCapacitorChatListener {
    /**
     * A chat message went through, so the chat is open.
     */
    fun onChatOpened()

    fun onChatError(msg: String)

    /**
     * The channels' connection came up (true) or went down (false).
     */
    fun onChatStateChanged(connected: Boolean)
}
