package uk.co.valroro.util

import uk.co.valroro.logging.Logger2

/**
 * Logs the call of the method that calls trace().
 */
object DebugTrace {
    fun trace() = Logger2.traceCall()
}
