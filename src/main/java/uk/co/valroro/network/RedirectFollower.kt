/*
 * Resolves a single redirect step for an address. It asks the server without following redirects,
 * adding the stored authentication headers when a token exists, and returns the Location of a 301
 * or 302 answer. Any other status, or a failure to connect or parse, returns the address it was
 * given.
 */
package uk.co.valroro.network

import android.content.Context

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException

import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.AuthenticationToken

class RedirectFollower {
    fun followRedirectsHttpUrl(context: Context, original: URI): URI {
        var uc: HttpURLConnection? = null
        try {
            val u = original.toURL()
            uc = u.openConnection() as HttpURLConnection
            val token = AuthenticationToken.load(context)
            if (token != null) {
                uc.setRequestProperty("X-Secret-Id", token.secretId)
                uc.setRequestProperty("X-Secret", token.secret)
            }
            // Redirects are not followed, so the 301 or 302 and its Location header can be read
            // here.
            uc.instanceFollowRedirects = false
            uc.connect()
            val responseCode = uc.responseCode
            if (responseCode == 301 || responseCode == 302) {
                var location = uc.getHeaderField("Location")
                // Strips a "Location: " prefix if the header value carries one; a bare address
                // passes through unchanged.
                location = location.replace("Location: ", "")
                Logger2.log(location)
                return URI(location)
            }
        } catch (e: MalformedURLException) {
            Logger2.log(e.message)
        } catch (e: IOException) {
            Logger2.log(e.message)
        } catch (e: URISyntaxException) {
            Logger2.log(e.message)
        } finally {
            uc?.disconnect()
        }

        return original
    }
}
