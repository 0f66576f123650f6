/*
 * Renders LeetCode problem content in a restricted WebView and hosts the problem reader screen
 * with its tabs. ProblemReader keeps the current slug and tab in saveable state and switches tab
 * content with a when over the tab index. On the statement tab the question payload is fetched,
 * statementHtml turns it into markup, and page wraps that markup in a full document. That document
 * carries a per-call nonce and a Content Security Policy, and HtmlView loads it only when the HTML
 * string changes. bundledAsset answers requests for the local asset host from the app's assets
 * under web/, and choosing a similar problem replaces the slug, which resets the per-slug state.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import `fun`.harshit.core.ds.DsPane
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.leetcodecompanion.data.Api
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * A host name for bundled assets: the script, style and font tags below point at it, the CSP in
 * page allows it, and bundledAsset serves only requests whose host equals it.
 */
private const val ASSET_HOST = "appassets.local"
private const val MARKED_JS =
    """<script src="https://$ASSET_HOST/web/marked.min.js"></script>"""
private const val KATEX_CSS =
    """<link rel="stylesheet" href="https://$ASSET_HOST/web/katex/katex.min.css">"""
private const val KATEX_JS =
    """<script defer src="https://$ASSET_HOST/web/katex/katex.min.js"></script>
<script defer src="https://$ASSET_HOST/web/katex/contrib/auto-render.min.js"></script>"""

/** Renders an HTML document in a locked-down WebView. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun HtmlView(html: String, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    // The WebView and its client are built once in the factory, so the snackbar and the say lambda
    // are wrapped in updated state; the client then sees the latest snackbar after later
    // recompositions.
    val snack by rememberUpdatedState(LocalDsSnackbar.current)
    val say = rememberUpdatedState<(String) -> Unit> { m -> snack.say(m) }
    AndroidView(
        modifier = modifier,
        factory = {
            WebView(it).apply {
                // Fully transparent, so the pane behind shows until the page's own CSS background
                // paints.
                setBackgroundColor(0x00000000)
                settings.javaScriptEnabled = true
                // Keep web storage and local file/content access off.
                settings.domStorageEnabled  = false
                settings.allowFileAccess    = false
                settings.allowContentAccess = false
                settings.allowFileAccessFromFileURLs    = false
                settings.allowUniversalAccessFromFileURLs = false
                settings.mixedContentMode   = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                settings.javaScriptCanOpenWindowsAutomatically = false
                settings.setSupportMultipleWindows(false)
                settings.safeBrowsingEnabled = true
                webViewClient = HtmlWebViewClient(ctx, say)
            }
        },
        update = { wv ->
            if (wv.tag != html) {
                wv.tag = html
                // Relative links and images in the content resolve against this base URL, while
                // the document's own CSP still decides what may load.
                wv.loadDataWithBaseURL("https://leetcode.com/", html, "text/html", "utf-8", null)
            }
        },
        onRelease = { wv ->
            wv.stopLoading()
            wv.destroy()
        },
    )
}

/** Loads the problem profile and the C++ starter code for [slug]. */
@Composable
internal fun InsightsTab(api: Api, slug: String, onCopy: (String) -> Unit) {
    // The key string joins both request paths with "|", so it changes whenever the slug changes.
    SoftLoader(
        { api.fetchAll("/actions/problem-profile/$slug", "/actions/problem/$slug/starter?lang=cpp") },
        "/actions/problem-profile/$slug|/actions/problem/$slug/starter?lang=cpp",
    ) { results ->
        InsightsContent(api, slug, results, onCopy)
    }
}

/** Problem reader screen; system back calls [onBack]. */
@Composable
fun ProblemReader(api: Api, slug: String, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    // The slug lives in its own saveable state object, so the editorial and submissions content
    // can be handed the state itself rather than a copied value.
    val slugState = rememberSaveable { mutableStateOf(slug) }
    var currentSlug by slugState
    // Saveable, so the selected tab survives configuration changes along with the slug.
    var readerTab by rememberSaveable { mutableIntStateOf(0) } // 0 Statement · 1 Insights
    val ctx = LocalContext.current
    val snack = LocalDsSnackbar.current

    // Both are keyed on currentSlug, so switching problems starts with no statement (an empty view
    // until the new fetch ends) and a closed similar-problems modal.
    var statement by remember(currentSlug) { mutableStateOf<String?>(null) }
    var similarMode by remember(currentSlug) { mutableStateOf(false) }

    DsPane(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            ReaderTopBar(
                onBack           = onBack,
                onOpenSimilar    = { similarMode = true },
                onOpenInBrowser  = { openUrl(ctx, "https://leetcode.com/problems/$currentSlug/", snack) },
                selectedTab      = readerTab,
                onTabSelected    = { readerTab = it },
            )
            // Tab 1 and any out-of-range value show Insights.
            when (readerTab) {
                0 -> {
                    // Runs again for each new slug, and again whenever tab 0 re-enters
                    // composition. runCatching means a failed fetch or render leaves statement
                    // null, so the tab stays blank.
                    LaunchedEffect(currentSlug) {
                        statement = runCatching {
                            statementHtml(currentSlug, api.problemStatement(currentSlug))
                        }.getOrNull()
                    }
                    statement?.let { HtmlView(it, Modifier.fillMaxSize()) }
                }
                2 -> SoftLoader({ api.editorial(currentSlug) }, "/actions/problem/$currentSlug/editorial") { data ->
                    remember(ctx, snack) { ProblemReaderEditorialContent(ctx, slugState, snack) }.invoke(data)
                }
                // The slug is passed as a lambda, so the loader reads the current value at the
                // moment load runs.
                3 -> SoftLoader({ ProblemReaderSubmissionsLoader({ currentSlug }, api).load() }, "/actions/problem/$currentSlug/my-code") { data ->
                    remember(ctx, snack) { ProblemReaderList(ctx, snack, slugState) }.invoke(data)
                }
                4 -> CoachTab(api, currentSlug)
                else -> InsightsTab(api, currentSlug) { code -> copy(ctx, code) }
            }
        }

        // Drawn inside the pane after the column, so the modal lies over the reader.
        if (similarMode) {
            SimilarProblemsModal(
                api           = api,
                currentSlug   = currentSlug,
                onClose       = { similarMode = false },
                onOpenProblem = { picked ->
                    currentSlug = picked
                    similarMode = false
                },
            )
        }
    }
}

// ---------- payload helpers ----------

private fun esc(s: String): String = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

/** Inline script that runs KaTeX auto-render on load; carries the page nonce. */
private fun katexRender(nonce: String): String = """<script nonce="$nonce">window.addEventListener('load',function(){if(window.renderMathInElement)renderMathInElement(document.body,{delimiters:[{left:'$${'$'}',right:'$${'$'}',display:true},{left:'\\[',right:'\\]',display:true},{left:'$',right:'$',display:false},{left:'\\(',right:'\\)',display:false}],throwOnError:false})});</script>"""

/**
 * Default dark stylesheet for page; the .Easy, .Medium and .Hard rules color the difficulty label
 * that statementHtml writes as a class.
 */
private const val CSS = """
body{background:#130B26;color:#F3EEFF;font-family:sans-serif;font-size:16px;line-height:1.55;padding:14px;margin:0;word-wrap:break-word}
h1,h2,h3,h4{color:#B794F6;line-height:1.25} h1{font-size:22px} h2{font-size:19px} h3{font-size:17px}
pre{background:#1E1440;padding:10px;border-radius:10px;overflow-x:auto;color:#F3EEFF;white-space:pre;-webkit-overflow-scrolling:touch}
code{background:#2A1D57;padding:1px 5px;border-radius:4px;font-family:monospace;font-size:14px} pre code{background:none;padding:0}
img{max-width:100%;height:auto;background:#fff;border-radius:6px;padding:2px} video,iframe{max-width:100%}
table{border-collapse:collapse;display:block;overflow-x:auto} td,th{border:1px solid #3a2b75;padding:6px 8px}
a{color:#B794F6} blockquote{border-left:3px solid #8B5CF6;margin:8px 0;padding-left:12px;color:#B7A9DA}
.tag{display:inline-block;background:#2A1D57;border-radius:12px;padding:2px 10px;margin:2px;font-size:12px;color:#B7A9DA}
.Easy{color:#4ADE80}.Medium{color:#FBBF24}.Hard{color:#F87171} details{background:#1E1440;border-radius:10px;padding:8px 12px;margin:8px 0}
summary{color:#B794F6;font-weight:bold}
"""

/**
 * Builds the page shell. [body] is either ready HTML or markdown to be
 * parsed client-side by marked.js. Scripts, styles and fonts come from the
 * bundled local asset host.
 *
 * Content Security Policy: only scripts carrying this document's nonce or
 * served from the local asset host may run; inline style and https
 * images/media are allowed, frames, objects and network connections are not.
 */
fun page(body: String, markdown: Boolean = false, math: Boolean = false, css: String = CSS): String {
    // A fresh nonce per document: a UUID with its dashes removed, 32 hex characters. Only the
    // inline scripts page emits carry it, so other inline scripts in the body are blocked by the
    // policy.
    val nonce = UUID.randomUUID().toString().replace("-", "")
    // default-src 'none' blocks every kind of resource not named here. connect-src 'none' blocks
    // fetch and XHR from scripts, and base-uri 'none' stops the content from changing its base.
    val csp = "default-src 'none'; " +
        "script-src 'nonce-$nonce' https://$ASSET_HOST; " +
        "style-src 'unsafe-inline' https://$ASSET_HOST; " +
        "img-src https: data:; font-src https://$ASSET_HOST data:; " +
        "media-src https:; connect-src 'none'; frame-src 'none'; " +
        "object-src 'none'; base-uri 'none'; form-action 'none'"
    // marked.js is only pulled in for markdown bodies; ready HTML needs no client-side parsing.
    val mdScript = if (markdown) MARKED_JS else ""
    // KaTeX styles, scripts and the nonce-carrying render call are added only when math is
    // requested.
    val katexHead = if (math) "$KATEX_CSS$KATEX_JS${katexRender(nonce)}" else ""
    val inner = if (markdown) "<div id=\"c\"></div>" +
        "<script nonce=\"$nonce\">document.getElementById('c').innerHTML = marked.parse(${
            JsonPrimitive(body).toString().replace("<", "\\u003c")
        });</script>"
    else body
    // The CSP meta tag comes first in head, ahead of any style or script, so it governs everything
    // after it.
    return "<!doctype html><html><head>" +
        "<meta http-equiv=\"Content-Security-Policy\" content=\"$csp\">" +
        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
        "<style>$css</style>\n$mdScript\n$katexHead\n</head><body>$inner</body></html>"
}

/**
 * App-owned statement renderer. Builds a complete document from the
 * structured question payload via [page], with titled example blocks, topic
 * tags, difficulty color, collapsible hints and an optional "test cases"
 * block when exampleTestcases is present.
 */
private fun statementHtml(slug: String, d: JsonElement): String {
    // Fallback title from the slug: "two-sum" becomes "Two sum", since only the first character is
    // uppercased.
    val title = d.str("title") ?: slug.replace('-', ' ').replaceFirstChar(Char::uppercase)
    val diff = d.str("difficulty")
    // A tag without a "name" string is shown as its raw JSON text with the surrounding quotes
    // trimmed.
    val tags = d.arr("topicTags").joinToString("") { tag ->
        val name = tag.str("name") ?: tag.toString().trim('"')
        "<span class=\"tag\">${esc(name)}</span>"
    }
    val rawContent = d.str("content")
    // Examples are only rendered when no ready HTML content was returned.
    val examples = if (rawContent != null) "" else {
        // Object examples list each field on its own line, for example {"input":"nums = [1]"}
        // gives "<b>Input:</b> nums = [1]". Other example values are shown as their escaped text.
        d.arr("examples").mapIndexed { i, ex ->
            val body = if (ex is JsonObject)
                ex.entries.joinToString("<br>") { (k, v) ->
                    "<b>${k.replaceFirstChar(Char::uppercase)}:</b> ${esc(v.toString().trim('"'))}"
                }
            else
                esc(ex.toString().trim('"'))
            "<h3>Example ${i + 1}</h3><pre>$body</pre>"
        }.joinToString("")
    }

    // Blank or missing exampleTestcases leaves this block empty.
    val tc = d.str("exampleTestcases")?.takeIf { it.isNotBlank() }?.let {
        "<h3>Test cases (raw input, one argument per line)</h3><pre>${esc(it)}</pre>"
    }.orEmpty()

    // Hints arrive either as a JSON array or as a string holding a JSON array.
    val hintList = (d as? JsonObject)?.get("hints").let { el ->
        when (el) {
            is JsonArray -> el.map { it.jsonPrimitive.content }
            is JsonPrimitive -> runCatching {
                // A string that fails to parse as a JSON array of primitives yields no hints
                // rather than an error.
                Json.parseToJsonElement(el.content).jsonArray.map { it.jsonPrimitive.content }
            }.getOrDefault(emptyList())
            else -> emptyList()
        }
    }
    val hints = hintList.mapIndexed { i, hint ->
        "<details><summary>Hint ${i + 1}</summary>$hint</details>"
    }.joinToString("")

    // Content precedence: ready HTML content first, then a plain statement escaped into a
    // paragraph, then a placeholder.
    val finalContent = rawContent
        ?: d.str("statement")?.let { "<p>${esc(it)}</p>" }
        ?: "<p>No statement returned.</p>"
    val diffTag = diff?.let {
        "<b class=\"${it}\">${it}</b> "
    }.orEmpty()
    // Section order: title, difficulty, tags, rule, then the body, examples, test cases and hints.
    return page("<h1>${esc(title)}</h1>$diffTag$tags<hr>$finalContent$examples$tc$hints")
}

/**
 * Serves bundled web assets (js, css, woff2 under web/) for requests to the
 * local asset host; anything else returns null.
 */
internal fun bundledAsset(ctx: Context, url: Uri): WebResourceResponse? {
    // Any host other than the asset host is not served here, and null is returned.
    if (url.host != ASSET_HOST) return null
    // The path must sit under web/ and contain no "..", so "/web/katex/katex.min.js" becomes
    // "web/katex/katex.min.js", while "/web/../x.js" is rejected.
    val path = url.path?.trimStart('/')?.takeIf { it.startsWith("web/") && ".." !in it }
        ?: return null
    // Only js, css and woff2 get a MIME type; any other extension returns null.
    val mime = when (path.substringAfterLast('.')) {
        "js" -> "application/javascript"
        "css" -> "text/css"
        "woff2" -> "font/woff2"
        else -> return null
    }
    // A missing asset makes open throw; runCatching turns that into a null response.
    return runCatching { ctx.assets.open(path) }.getOrNull()?.let {
        // The open CORS header lets a page whose base is leetcode.com use these files, such as
        // fonts, across origins.
        WebResourceResponse(mime, "utf-8", 200, "OK", mapOf("Access-Control-Allow-Origin" to "*"), it)
    }
}

internal fun openUrl(ctx: Context, url: String, snack: DsSnack) {
    // The message is handed to startSafely for when no app can view the URL.
    ctx.startSafely(Intent(Intent.ACTION_VIEW, url.toUri()), snack, "No browser found to open that link.")
}

internal fun copy(ctx: Context, text: String) {
    // The clip label is "code"; each copy replaces the primary clip on the clipboard.
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText("code", text))
}
