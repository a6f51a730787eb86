/*
 * Builds no-op listeners for chat, preview and stream events, whose methods ignore every callback
 * and its arguments.
 */
package uk.co.valroro.disciple.core.repository.livestream

// Just here so we dont need to null check of the listeners/receivers anywhere.
internal fun nullChatListener() : LiveStreamCapacitorChatListener =  object : LiveStreamCapacitorChatListener {
        override fun onChatOpened() { }
        override fun onChatError(msg: String) { }
        override fun onChatStateChanged(connected: Boolean) { }
    }

/**
 * Each call creates a new anonymous object rather than returning a shared instance.
 */
internal fun nullPreviewListener() : LiveStreamCapacitorPreviewListener = object : LiveStreamCapacitorPreviewListener {
        override fun onPreviewCardLoaded(data: String) { }
    }

/**
 * onStreamReady discards the URL and stream id passed to it.
 */
internal fun nullStreamListener() : LiveStreamCapacitorStreamListener = object : LiveStreamCapacitorStreamListener {
        override fun onStreamStarted() { }
        override fun onStreamReady(url: String, streamId: String) { }
        override fun onStreamStopped() { }
    }
