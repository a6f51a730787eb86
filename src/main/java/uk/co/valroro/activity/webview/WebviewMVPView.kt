/*
 * Lists the calls WebviewPresenter makes on the web view screen: loading pages with or without
 * credentials, toggling navigation controls, zoom, sharing and progress, and handing mail, phone
 * and outside links to other apps.
 */
package uk.co.valroro.activity.webview

import android.net.Uri

/**
 * The web view screen as its presenter sees it.
 */
interface WebviewMVPView {

    fun loadAuthenticatedUrl(url: String)

    fun loadUrl(url: String)

    fun loadUrl(url: String, headers: Map<String, String>)

    fun setWebcontrolsVisibility(visible: Boolean)

    fun setBackButton(enabled: Boolean)

    fun setFwdButton(enabled: Boolean)

    fun setZoom(enable: Boolean)

    fun setShareIndicatorVisibility(visible: Boolean)

    fun setShareAction(url: String?, title: String?)

    fun setProgressValue(newProgress: Int)

    fun clearWebHistory()

    fun launchChooser(uriString: String)

    fun launchDialIntent(uri: Uri)

    fun launchExternalBrowser(url: String?)
}
