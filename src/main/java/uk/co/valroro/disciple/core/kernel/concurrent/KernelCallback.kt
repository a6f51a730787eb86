/*
 * Posts callbacks to a Handler bound to the main looper, so they run on the main thread whichever
 * thread schedules them.
 */
package uk.co.valroro.disciple.core.kernel.concurrent

import android.os.Handler
import android.os.Looper
import uk.co.valroro.disciple.core.kernel.handler.DiscipleHandler

/**
 * Runs the kernel's callbacks on the main thread.
 */
class KernelCallback : DiscipleHandler {
    private val handler = Handler(Looper.getMainLooper())

    override fun postDelayed(delayMillis: Long, callback: () -> Any) {
        handler.postDelayed(CallbackRunnable(callback), delayMillis)
    }

    override fun cancelAll() {
        // A null token removes all of this handler's pending callbacks.
        handler.removeCallbacksAndMessages(null)
    }
}
