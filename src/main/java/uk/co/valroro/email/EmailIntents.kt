package uk.co.valroro.email

import android.content.Intent
import android.net.Uri

/**
 * Intents that open the user's email app.
 */
object EmailIntents {
    /**
     * A new email to address, offered to the apps that send email, under the chooser's title.
     */
    fun createEmailIntent(address: String, subject: String, body: String, chooserTitle: String): Intent {
        val email = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
        email.putExtra(Intent.EXTRA_SUBJECT, subject)
        email.putExtra(Intent.EXTRA_TEXT, body)
        return Intent.createChooser(email, chooserTitle)
    }
}
