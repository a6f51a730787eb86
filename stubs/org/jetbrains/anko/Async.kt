// Stand-in for Anko's async helpers (org.jetbrains.anko AsyncKt): doAsync runs a task on a background
// pool, uiThread hands a result back to the main thread.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The receiver of a doAsync task; it holds its owner weakly so a finished screen can be collected. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundPool: ExecutorService = Executors.newCachedThreadPool()
private val mainHandler = Handler(Looper.getMainLooper())

/**
 * Runs the task off the calling thread. A throwable from the task is logged and ends the task, so
 * nothing after the throwing line runs (a uiThread call below it included).
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Any?> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundPool.submit(d {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("Anko", "doAsync task failed", t)
        }
    })
}

/**
 * Runs f with the owner on the main thread: at once when already there, else posted. Returns false,
 * and runs nothing, once the owner has been collected.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val owner = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(owner)
    } else {
        mainHandler.post { f(owner) }
    }
    return true
}
