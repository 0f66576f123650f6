package `fun`.harshit.core.suite

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Stale-while-revalidate read of one server path [key]: [flow] shows the body kept in [store] at once,
 * then revalidates it through [fetcher] when it is missing or older than [ttlMs]; a failed fetch keeps
 * the stored value (marked stale, with the error). [parse] turns the body text into the value; a body it
 * cannot read counts as a failure.
 */
class SwrRepository<T>(
    private val key: String,
    private val store: FileSwrStore,
    private val fetcher: SwrFetcher,
    private val parse: (String) -> T?,
    private val ttlMs: Long,
) {
    private val mutex = Mutex()
    private val state = MutableStateFlow<SwrState<T>>(cached() ?: SwrState(null, 0L, true, false))

    private fun expired(fetchedAt: Long, now: Long = System.currentTimeMillis()) = now - fetchedAt > ttlMs

    /** The stored value, or null when nothing readable is stored. */
    fun cached(): SwrState<T>? {
        val e = store.read(key) ?: return null
        val v = runCatching { parse(e.body) }.getOrNull() ?: return null
        return SwrState(v, e.fetchedAt, false, expired(e.fetchedAt))
    }

    /** The stored value at once, then every change; revalidates when the stored value is missing or expired. */
    fun flow(): Flow<SwrState<T>> = channelFlow {
        launch { revalidate() }
        launch { state.collect { send(it) } }
        awaitClose()
    }

    /** Fetches when nothing fresh is stored (another collector may just have fetched). */
    private suspend fun revalidate() {
        val c = cached()
        if (c != null && !c.stale) { state.value = c; return }
        mutex.withLock {
            val again = cached()
            if (again != null && !again.stale) { state.value = again; return }
            fetchLocked()
        }
    }

    /** Fetches now, whatever is stored, and returns the new state. */
    suspend fun refresh(): SwrState<T> = mutex.withLock { fetchLocked() }

    private suspend fun fetchLocked(): SwrState<T> {
        val entry = store.read(key)
        val prior = state.value
        state.value = prior.copy(refreshing = true)
        val now = System.currentTimeMillis()
        fun failed(msg: String): SwrState<T> = SwrState(prior.value, prior.fetchedAt, false, prior.value != null, msg)
        val next: SwrState<T> = when (val r = fetcher.fetch(key, entry?.etag)) {
            is FetchResult.Ok -> {
                val v = runCatching { parse(r.body) }.getOrNull()
                if (v != null) {
                    store.write(key, FileSwrStore.Entry(r.body, r.etag, now))
                    SwrState<T>(v, now, false, false)
                } else failed("The server sent an answer this app cannot read.")
            }
            FetchResult.NotModified -> {
                val v = entry?.let { runCatching { parse(it.body) }.getOrNull() }
                if (entry != null && v != null) {
                    store.write(key, entry.copy(fetchedAt = now))
                    SwrState<T>(v, now, false, false)
                } else failed("The server sent no body.")
            }
            is FetchResult.Failed -> failed(r.error.message ?: r.error.toString())
        }
        state.value = next
        return next
    }
}
