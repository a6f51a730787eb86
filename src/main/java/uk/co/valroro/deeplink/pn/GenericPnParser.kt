package uk.co.valroro.deeplink.pn

import android.os.Bundle

/*
* Generic Pn. Created when the notification has a message or a path;
* if both are missing, nothing is returned.
*/

class GenericPnParser : PnParser() {
    override fun parse(bundle : Bundle) : BasePn? {
        var pn: BasePn? = null
        val message = readMessage(bundle)
        val path = readPath(bundle)
        val link = pathSegment(path, 1)
        // The api version may be null and is passed on as is.
        val apiVeri = readReducedApi(bundle)
        // An empty string counts as missing for both message and path.
        if ((message != null && !message.isEmpty()) || (path != null && !path.isEmpty())) {
            pn = GenericPn(message, path, apiVeri)
        }
        return pn
    }
}
