package `fun`.harshit.leetcodecompanion.ui.detail

import android.webkit.WebView
import `fun`.harshit.core.ds.DsSnack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** A snackbar that keeps what it was told to say. */
class RecordingSnack : DsSnack {
    val said = java.util.Collections.synchronizedList(mutableListOf<String>())
    override fun say(message: String, actionLabel: String?, onAction: (() -> Unit)?) {
        said += message
    }
}

/** Keeps every page a WebView was given, so a test can read what the reader rendered. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        synchronized(pages) { pages += data.orEmpty() }
    }

    companion object {
        val pages = mutableListOf<String>()
        fun any(text: String): Boolean = synchronized(pages) { pages.any { text in it } }
    }
}
