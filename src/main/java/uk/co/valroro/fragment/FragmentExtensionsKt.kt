/*
 * Runs work only when ConnectivityChecker reports the activity connected or connecting, either at
 * once on the caller's thread or in the background through doAsync; otherwise it shows a
 * no-internet snackbar, but only while the fragment has a view.
 */
@file:JvmName("FragmentExtensionsKt")

package uk.co.valroro.fragment

import android.support.v4.app.Fragment
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.ui.Snackbars

fun Fragment.checkOnline(task: () -> Unit) {
    if (ConnectivityChecker.isConnectedOrConnecting(activity)) {
        task()

    } else {
        view?.let { _ ->
            Snackbars(view).showNoInternetWarning()
        }
    }
}

fun <T : Fragment> T.asyncIfOnline(task: AnkoAsyncContext<T>.() -> Unit) {
    if (ConnectivityChecker.isConnectedOrConnecting(activity)) {
        doAsync {
            task()
        }
    } else {
        if (view != null) {
            showNoNetworkError()
        }
    }
}

fun Fragment.snackbars(): Snackbars? {
    var result: Snackbars? = null
    // Stays null when the fragment has no view, so callers must handle a missing snackbar.
    view?.let { result = Snackbars(it) }
    return result
}

fun Fragment.showNoNetworkError() {
    snackbars()?.showNoInternetWarning()
}
