/*
 * Builds an FMMessagePn when path segment 1 is "messages". It takes the username from segment 2
 * and the counts from the inherited parse.
 */
package uk.co.valroro.deeplink.pn

import android.os.Bundle

/*
 * Pn for new message
 */
class FMMessagePnParser : NotificationCountPnParser() {

    companion object {
        private var typeValue = "messages"
    }

    override fun parse(bundle: Bundle) : BasePn? {
        super.parse(bundle)
        var pn: BasePn? = null
        val title = readMessage(bundle)
        val path = readPath(bundle)
        val type = pathSegment(path, 1)
        val apiVersion = readReducedApi(bundle) ?: 0L
        if (type != null && type == typeValue) {
            // A missing segment falls back to "0", so both it and a literal "0" return null.
            val username = pathSegment(path, 2) ?: "0"
            if (username != "0") {
                pn = FMMessagePn(username, msgUnreadCount, friendsReqCount, totalCount, title, path, apiVersion)
            }
        }
        return pn
    }
}
