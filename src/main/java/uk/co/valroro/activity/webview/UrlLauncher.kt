package uk.co.valroro.activity.webview

import android.content.Intent
import android.net.Uri
import uk.co.valroro.application.DiscipleApplication

/**
 * Opens a url outside the app, in the browser the user picks.
 */
object UrlLauncher {

    @JvmStatic
    fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Started from the application context, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DiscipleApplication.getInstance().startActivity(intent)
    }
}
