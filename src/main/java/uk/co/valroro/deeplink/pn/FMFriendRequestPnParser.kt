/*
 * Turns a friend-request push bundle into an FMFriendRequestPn. It reuses the counts that the
 * inherited parse stores in the parent's fields before reading the path.
 */
package uk.co.valroro.deeplink.pn

import android.os.Bundle

/*
 * Empty message on new friend-request
 */
class FMFriendRequestPnParser : NotificationCountPnParser() {

    companion object {
        private var typeValue = "friends"
    }

    override fun parse(bundle: Bundle) : BasePn? {
        // Called only to fill the inherited count fields; its own result is dropped.
        super.parse(bundle)
        var pn: BasePn? = null
        val title = readMessage(bundle)
        val path = readPath(bundle)
        val type = pathSegment(path, 1) ?: ""
        val apiVersion = readReducedApi(bundle)
        if (typeValue == type) {
            try {
                val uId = pathSegment(path, 2)
                var userId: Int = 0
                if (null != uId) {
                    userId = Integer.parseInt(uId)
                }
                // A missing segment or a value of "0" leaves userId at 0, so no notification is
                // built; "42" gives userId 42.
                if (userId != 0) {
                    pn  = FMFriendRequestPn(userId, msgUnreadCount, friendsReqCount, totalCount, title, path, apiVersion)
                }
            } catch (e: NumberFormatException) {
                // Parameter is not a number.
            }
        }
        return pn
    }
}
