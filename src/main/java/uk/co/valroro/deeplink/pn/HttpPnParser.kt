/*
 * Yields an HttpPn only when the bundle's path passes URLUtil.isValidUrl, carrying the open-new
 * flag, an empty message and API value 0.
 */
package uk.co.valroro.deeplink.pn

import android.os.Bundle
import android.webkit.URLUtil

/**
 * Http link notification parser.
 */
class HttpPnParser : PnParser() {
    override fun parse(bundle : Bundle) : BasePn? {
        var pn: BasePn? = null
        val path = readPath(bundle)
        val openNew= readOpenNew(bundle)
        if (URLUtil.isValidUrl(path)) {
            pn = HttpPn(openNew, "", path, 0)
        }
        return pn
    }

}
