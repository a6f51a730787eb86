package uk.co.valroro.tracking

import uk.co.valroro.logging.Logger2

/**
 * The log of the steps of an artist's broadcast (standby, live, stop, connection quality).
 */
object EventLog {
    private const val TAG = "EventLog"

    fun log(event: String) = Logger2.logWithTag(TAG, event)
}
