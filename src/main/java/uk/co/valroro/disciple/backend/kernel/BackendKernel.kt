package uk.co.valroro.disciple.backend.kernel

import android.util.Log
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger

/**
 * The kernel's log on Android: each line goes to the Android log under the caller's tag.
 */
class BackendKernel : DiscipleLogger {
    override fun debug(tag: String, message: Any?) {
        Log.d(tag, message.toString())
    }

    override fun info(tag: String, message: Any?) {
        Log.i(tag, message.toString())
    }

    override fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun logMessage(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun logException(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
