package uk.co.valroro.helpers

import android.content.Context
import android.net.Uri
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.graphics.ErrorDialogHelper
import uk.co.valroro.windowcleanerap.R

/**
 * What a link in a post is: a link into the app (its own scheme, or a web address on the app's
 * own host, linkhost), a web page, an e-mail address or a phone number.
 */
class LinkHelper {

    enum class LinkType {
        deeplink, web, mail, tel
    }

    companion object {

        @JvmStatic
        fun linkType(url: String): LinkType {
            val uri = Uri.parse(url.trim())
            val scheme = uri.scheme?.toLowerCase()
            return when (scheme) {
                "mailto" -> LinkType.mail
                "tel" -> LinkType.tel
                "http", "https" -> if (isAppHost(uri.host)) LinkType.deeplink else LinkType.web
                null -> LinkType.web
                else -> LinkType.deeplink
            }
        }

        private fun isAppHost(host: String?): Boolean {
            val context = DiscipleApplication.getInstance() ?: return false
            return host != null && host.equals(context.getString(R.string.linkhost), ignoreCase = true)
        }

        /** The file path of a content or file uri (e.g. a picked image). */
        @JvmStatic
        fun getPath(context: Context, uri: Uri): String? = ErrorDialogHelper.MediaUtils.getPath(context, uri)
    }
}
