package `fun`.harshit.core.suite

import `fun`.harshit.leetcodecompanion.BuildConfig
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Network state as the app sees it: whether the companion server can be reached. Each collector
 * probes the server's host and port (a TCP connect, 2 s at most) at once and then every 10 s, and
 * receives a value only when it changes.
 */
object Connectivity {
    private const val PROBE_MS = 10_000L
    private const val TIMEOUT_MS = 2_000

    val online: Flow<Boolean> = flow {
        while (true) {
            emit(reachable())
            delay(PROBE_MS)
        }
    }.distinctUntilChanged().flowOn(Dispatchers.IO)

    /** One probe of the server; a malformed base URL counts as offline. */
    fun reachable(): Boolean = runCatching {
        val uri = URI(BuildConfig.BASE_URL)
        val host = uri.host ?: return false
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "http") 80 else 443
        Socket().use { it.connect(InetSocketAddress(host, port), TIMEOUT_MS) }
        true
    }.getOrDefault(false)
}
