package uk.co.valroro.utils

import android.app.Activity
import android.support.v7.app.AlertDialog

object MediaUtils {
    /**
     * Shows a title and message with an OK button that closes it; nothing is shown once the
     * activity is finishing.
     */
    fun showAlert(activity: Activity, title: String, message: String) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
