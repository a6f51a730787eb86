package uk.co.valroro.deeplink.pn

import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Turns the extras of a push notification (or of a link, see PnManager) into one kind of pn, or
 * null when they are not that kind. The extras carry the text under "message", the app path
 * (e.g. "/posts/42") under "path", a JSON object with counts under "data", the time until which
 * the app should make few requests under BasePn.JSON_MINIMAL_API_USAGE_UNTIL_TIMESTAMP, and
 * whether an http path opens outside the app under "open_new".
 */
abstract class PnParser {

    abstract fun parse(bundle: Bundle): BasePn?

    /** Empty when absent. */
    protected fun readMessage(bundle: Bundle): String = bundle.get(KEY_MESSAGE)?.toString() ?: ""

    /** Empty when absent. */
    protected fun readPath(bundle: Bundle): String = bundle.get(KEY_PATH)?.toString() ?: ""

    /** Null when absent or not a number. */
    protected fun readReducedApi(bundle: Bundle): Long? = bundle.get(BasePn.JSON_MINIMAL_API_USAGE_UNTIL_TIMESTAMP)?.toString()?.toLongOrNull()

    protected fun readOpenNew(bundle: Bundle): Boolean = bundle.get(KEY_OPEN_NEW)?.toString()?.toBoolean() ?: false

    /** The "data" extra as a JSON object; null when absent or not an object. */
    protected fun readJsonData(bundle: Bundle): JsonObject? {
        val data = bundle.get(KEY_DATA)?.toString() ?: return null
        return try {
            val element = JsonParser().parse(data)
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: Exception) {
            null
        }
    }

    /** Segment of a path split at '/': "/posts/42" gives "" at 0, "posts" at 1, "42" at 2. */
    protected fun pathSegment(path: String?, position: Int): String? =
            path?.takeIf { it.isNotEmpty() }?.split('/')?.takeIf { it.size > position }?.get(position)

    companion object {
        const val KEY_MESSAGE = "message"
        const val KEY_PATH = "path"
        const val KEY_DATA = "data"
        const val KEY_OPEN_NEW = "open_new"
    }
}
