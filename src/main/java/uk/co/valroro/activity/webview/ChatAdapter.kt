package uk.co.valroro.activity.webview

import android.net.Uri

/**
 * Turns the contact links of a web page (mail, phone) into what the app does with them instead of
 * loading them in the web view.
 */
class ChatAdapter {

    fun isMail(url: String): Boolean {
        return url.startsWith(MAILTO, ignoreCase = true)
    }

    fun isPhone(url: String): Boolean {
        return url.startsWith(TEL, ignoreCase = true)
    }

    fun phoneUri(url: String): Uri {
        return Uri.parse(url)
    }

    companion object {
        private const val MAILTO = "mailto:"
        private const val TEL = "tel:"
    }
}
