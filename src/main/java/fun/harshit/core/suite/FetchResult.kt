package `fun`.harshit.core.suite

/** What one conditional GET of an [SwrFetcher] gave. */
sealed class FetchResult {
    /** A fresh [body], with the server's [etag] when it sent one. */
    data class Ok(val body: String, val etag: String?) : FetchResult()

    /** The server answered 304: the stored body is still current. */
    data object NotModified : FetchResult()

    /** The fetch failed; the stored body (if any) stays. */
    data class Failed(val error: Throwable) : FetchResult()
}
