package `fun`.harshit.core.suite

/** Fetches the text behind a key (a server path), sending [etag] so the server can answer "not modified". */
interface SwrFetcher {
    suspend fun fetch(key: String, etag: String?): FetchResult
}
