package uk.co.valroro.logging

// The broadcast screen's debug log is the app's log.
typealias DebugLog = Logger2

/**
 * Logs this value and hands it back, so it can be logged in the middle of an expression.
 */
fun <T> T.log(): T {
    Logger2.log(this)
    return this
}
