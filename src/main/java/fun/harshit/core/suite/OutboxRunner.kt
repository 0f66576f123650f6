package `fun`.harshit.core.suite

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Drains an [Outbox] in the background: each batch goes to [send], and the [SendResult] says which
 * records leave the queue. A failed send waits (doubling from 5 s up to 5 min) before trying again;
 * [kick] or a network coming back cuts the wait short.
 */
class OutboxRunner(
    private val outbox: Outbox,
    private val scope: CoroutineScope,
    private val batchSize: Int = 50,
    private val send: suspend (List<OutboxItem>, String) -> SendResult,
) {
    private val kicks = Channel<Unit>(Channel.CONFLATED)
    private var job: Job? = null

    /** Starts the drain loop once; later calls do nothing while it runs. */
    @Synchronized
    fun start(context: Context) {
        if (job?.isActive == true) return
        runCatching {
            context.applicationContext.getSystemService(ConnectivityManager::class.java)
                ?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) = kick()
                })
        }
        job = scope.launch { loop() }
        kick()
    }

    /** Asks for a drain now. */
    fun kick() {
        kicks.trySend(Unit)
    }

    private suspend fun loop() {
        var backoff = 0L
        while (true) {
            if (backoff > 0) withTimeoutOrNull(backoff) { kicks.receive() } else kicks.receive()
            backoff = if (drain()) 0L else (if (backoff == 0L) 5_000L else (backoff * 2).coerceAtMost(300_000L))
        }
    }

    /** Sends batches until the outbox is empty (true) or a send fails (false). */
    private suspend fun drain(): Boolean {
        while (true) {
            val items = outbox.batch(batchSize)
            if (items.isEmpty()) return true
            val batchKey = "b${items.first().id}-${items.last().id}"
            val result = try {
                send(items, batchKey)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SendResult.Retry
            }
            when (result) {
                SendResult.Ok -> outbox.ack(items)
                is SendResult.Reject -> {
                    outbox.ack(items.filter { it.key in result.keys })
                    val rest = items.filter { it.key !in result.keys }
                    if (rest.isNotEmpty()) { outbox.attempted(rest); return false }
                }
                is SendResult.Partial -> {
                    outbox.ack(items.filter { it.key in result.keys })
                    outbox.attempted(items.filter { it.key !in result.keys })
                    return false
                }
                SendResult.Retry -> {
                    outbox.attempted(items)
                    return false
                }
            }
        }
    }
}
