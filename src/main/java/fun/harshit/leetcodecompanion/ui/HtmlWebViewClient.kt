package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.State

/** Serves bundled assets to the page; `http(s)` links open in the browser, and no link navigates inside the WebView. */
class HtmlWebViewClient(private val ctx: Context, private val say: State<(String) -> Unit>) : WebViewClient() {
    /**
     * Every request, including page navigations, is offered to bundledAsset first.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        bundledAsset(view.context, request.url)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // The scheme is lowercased so "HTTPS" also opens in the browser. A missing scheme never
        // matches.
        val s = request.url.scheme?.lowercase()
        if (s == "http" || s == "https") {
            ctx.startSafely(Intent(Intent.ACTION_VIEW, request.url), say.value, "No browser found to open that link.")
        }
        // Returning true for every URL keeps the WebView on its page. Links with other schemes are
        // dropped without notice.
        return true
    }
}
