package uk.co.valroro.activity.webview

import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Future
import javax.inject.Provider
import org.jetbrains.anko.doAsync
import uk.co.valroro.model.AuthenticationToken

/**
 * Decides what the web view screen shows and where its links go. Pages of the app's own site are
 * loaded with the user's credentials as headers; contact links are handed to [chatAdapter].
 */
class WebviewPresenter(private val view: WebviewMVPView, private val chatAdapter: ChatAdapter) {

    private var pageUrl = ""
    private var allowSharing = false
    private var showButtons = false
    private var allowZoom = false
    private var externalLinksInBrowser = false
    private var showLoading = false
    private var shareTitle: String? = null
    private var showMenu = false
    private var showCloseButton = false
    private var javaScriptEnabled = true
    private var token: AuthenticationToken? = null
    private var tokenLoader: Future<Any?>? = null

    fun setUrl(url: String) {
        pageUrl = url
    }

    fun getUrl(): String {
        return pageUrl
    }

    fun setAllowSharing(allowSharing: Boolean) {
        this.allowSharing = allowSharing
    }

    fun setShowButtons(showButtons: Boolean) {
        this.showButtons = showButtons
    }

    fun setAllowZoom(allowZoom: Boolean) {
        this.allowZoom = allowZoom
    }

    fun setExternalLinksInBrowser(externalLinksInBrowser: Boolean) {
        this.externalLinksInBrowser = externalLinksInBrowser
    }

    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
    }

    fun setShareTitle(shareTitle: String?) {
        this.shareTitle = shareTitle
    }

    fun setShowMenu(showMenu: Boolean) {
        this.showMenu = showMenu
    }

    fun setShowCloseButton(showCloseButton: Boolean) {
        this.showCloseButton = showCloseButton
    }

    fun setJavaScriptEnabled(javaScriptEnabled: Boolean) {
        this.javaScriptEnabled = javaScriptEnabled
    }

    fun shouldShowMenu(): Boolean {
        return showMenu
    }

    fun shouldShowCloseButton(): Boolean {
        return showCloseButton
    }

    fun isJavaScriptEnabled(): Boolean {
        return javaScriptEnabled
    }

    fun start() {
        view.setWebcontrolsVisibility(showButtons)
        view.setBackButton(false)
        view.setFwdButton(false)
        view.setZoom(allowZoom)
        view.setShareIndicatorVisibility(allowSharing)
        view.setShareAction(if (allowSharing) pageUrl else null, shareTitle)
    }

    /**
     * Pages on [linkHost] are the app's own and get the user's credentials; the token is read off
     * the main thread, then the page is loaded with [headers].
     */
    fun loadPage(authenticationProvider: Provider<AuthenticationToken>, linkHost: String) {
        view.clearWebHistory()
        if (isOwnHost(pageUrl, linkHost)) {
            tokenLoader = doAsync {
                token = authenticationProvider.get()
                view.loadAuthenticatedUrl(pageUrl)
            }
        } else {
            view.loadUrl(pageUrl)
        }
    }

    fun headers(): Map<String, String> {
        return token?.asMap() ?: emptyMap()
    }

    fun onProgressChanged(newProgress: Int) {
        if (showLoading) {
            view.setProgressValue(newProgress)
        }
    }

    fun onPageFinished(canGoBack: Boolean, canGoForward: Boolean) {
        view.setBackButton(canGoBack)
        view.setFwdButton(canGoForward)
        if (allowSharing && shareTitle.isNullOrEmpty() && javaScriptEnabled) {
            // The page hands its html back through the "HtmlViewer" interface, see onHtmlLoaded.
            view.loadUrl("javascript:window.HtmlViewer.showHtml(document.documentElement.outerHTML);")
        }
    }

    /**
     * Without a given share title, the page's own title is shared. The page calls this on the web
     * view's script thread, so the view is updated on the main thread.
     */
    fun onHtmlLoaded(html: String) {
        val match = TITLE.find(html) ?: return
        val title = match.groupValues[1].trim()
        Handler(Looper.getMainLooper()).post { view.setShareAction(pageUrl, title) }
    }

    fun shouldOverrideUrlLoading(url: String?): Boolean {
        if (url == null) {
            return false
        }
        if (chatAdapter.isMail(url)) {
            view.launchChooser(url)
            return true
        }
        if (chatAdapter.isPhone(url)) {
            view.launchDialIntent(chatAdapter.phoneUri(url))
            return true
        }
        if (externalLinksInBrowser && Uri.parse(url).host != Uri.parse(pageUrl).host) {
            view.launchExternalBrowser(url)
            return true
        }
        return false
    }

    fun destroy() {
        tokenLoader?.cancel(true)
        tokenLoader = null
    }

    private fun isOwnHost(url: String, linkHost: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals(linkHost, ignoreCase = true) || host.endsWith(".$linkHost", ignoreCase = true)
    }

    companion object {
        private val TITLE = Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE)
    }
}
