/*
 * Adapts a Kotlin lambda to Runnable, discarding whatever the callback returns.
 */
package uk.co.valroro.disciple.core.kernel.concurrent

internal class CallbackRunnable(private val callback: () -> Any) : Runnable {
    override fun run() {
        callback()
    }
}
