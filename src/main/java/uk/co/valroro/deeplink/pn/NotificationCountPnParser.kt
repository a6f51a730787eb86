/*
 * Reads a push bundle's JSON data into unread-message, friend-request, total and per-post counts.
 * It builds a NotificationCountPn only for a bundle with no path that carries at least one count.
 * Subclasses call parse first, then read the stored counts for their own notification types.
 */
package uk.co.valroro.deeplink.pn

import android.os.Bundle
import com.github.salomonbrys.kotson.contains
import com.google.gson.JsonObject
import uk.co.valroro.api.response.UnreadPostCounts
import uk.co.valroro.application.ApiModule

/**
 * This is empty pn. Its data contain totals.
 */

open class NotificationCountPnParser: PnParser() {
    private val totalCountKey = "total_notifications_count"
    private val friendsReqCountKey = "friend_requests_count"
    private val msgUnreadCountKey = "unread_messages_count"
    private val unreadPostCountsKey = "unread_post_counts"

    /**
     * -1 marks a count absent from the data. Values persist until the next parse that has JSON
     * data, so a parse without data leaves older counts in place.
     */
    var friendsReqCount: Int = -1
        private set
    var msgUnreadCount: Int = -1
        private set
    var totalCount: Int = -1
        private set
    private var unreadPostCounts: UnreadPostCounts = UnreadPostCounts()

    override fun parse(bundle: Bundle) : BasePn? {
        val title = readMessage(bundle)
        val jsonData = readJsonData(bundle)
        val apiVersion = readReducedApi(bundle)
        var pn: BasePn? = null
        jsonData?.let {
            val path = readPath(bundle)
            totalCount = readInt(totalCountKey, jsonData, -1)
            friendsReqCount = readInt(friendsReqCountKey, jsonData, -1)
            msgUnreadCount = readInt(msgUnreadCountKey, jsonData, -1)
            unreadPostCounts = readUnreadPostCounts(unreadPostCountsKey, jsonData)

            // Example: data holding only unread_messages_count 3, with no path, gives counts -1,
            // -1, 3 and a pn; with a path present the counts are stored but null is returned.
            if ((path == null || path.isEmpty())
                    && (totalCount >= 0 || friendsReqCount >= 0 || msgUnreadCount >= 0 || unreadPostCounts.size() > 0)) {
                pn = NotificationCountPn(unreadPostCounts, msgUnreadCount, friendsReqCount, totalCount, title, path, apiVersion)
            }
        }
        return pn
    }

    private fun readUnreadPostCounts(key : String, jsonData: JsonObject) : UnreadPostCounts {
        var result: UnreadPostCounts = UnreadPostCounts()
        if (key in jsonData) {
            // Calls the ApiModule deserializer directly with a null context; a missing key leaves
            // an empty UnreadPostCounts.
            result = ApiModule.UnreadPostsCountsInOut().deserialize(jsonData[key], UnreadPostCounts::class.java, null)
        }
        return result
    }

    private fun readInt(key: String, jsonData: JsonObject, defaultVal: Int) : Int {
        var result = defaultVal
        if (jsonData.has(key)) {
            val obj = jsonData[key]
            result = obj.asInt
        }
        return result
    }
}
