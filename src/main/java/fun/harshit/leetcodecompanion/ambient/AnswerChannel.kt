/*
 * Keeps a server-sent-events stream of ambient answers open and reconnects it with backoff.
 * `start` launches `loop` on the IO dispatcher. `loop` waits until `wanted()` allows a connection
 * and no 404 pause is active, runs `readOnce`, then lets `StreamBackoff` pick the next attempt
 * from how long that connection lasted. `readOnce` resumes from the parser's last event id and
 * feeds each line to the shared `SseParser`. Each parsed answer goes to `onAnswer`.
 */
package `fun`.harshit.leetcodecompanion.ambient

import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.leetcodecompanion.data.TokenStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class AnswerChannel(
  private val scope: CoroutineScope,
  private val http: OkHttpClient,
  private val tokens: TokenStore,
  private val wanted: () -> Boolean,
  private val onAnswer: (SseAnswer) -> Unit
) {
  private var job: Job? = null

  /**
   * Epoch millis before which `loop` will not connect. It is written by `readOnce` and read by
   * `loop`, and zero means no pause.
   */
  @Volatile
  private var off404Until: Long = 0

  /**
   * One parser lives across reconnects, so its resume id and server retry value carry over to the
   * next connection.
   */
  private val parser = SseParser()

  fun start() {
    // Calling `start` again does nothing while a job exists, and `stop` clears the job so `start`
    // can launch a new one.
    if (job != null) return
    job = scope.launch(Dispatchers.IO) { loop() }
  }

  fun stop() {
    job?.cancel()
    job = null
  }

  private suspend fun loop() {
    while (true) {
      val now = System.currentTimeMillis()
      // Polls every 2 s until the caller wants the stream and any 404 pause has passed.
      if (wanted() && now >= off404Until) break
      delay(2000)
    }
    val connectedAt = System.currentTimeMillis()
    // Other failures fall through to backoff, while cancellation is rethrown so `stop` ends the
    // loop.
    try { readOnce() } catch (e: CancellationException) { throw e } catch (_: Exception) {}
    var attempt = StreamBackoff.nextAttempt(0, System.currentTimeMillis() - connectedAt)
    while (true) {
      // Waits for whichever is longer: the server's retry hint (0 if none) or the jittered backoff
      // for the previous attempt, floored at attempt 0.
      delay(maxOf(parser.retryMs ?: 0L, StreamBackoff.delayMs((attempt - 1).coerceAtLeast(0), Random.nextDouble())))
      while (true) {
        val now = System.currentTimeMillis()
        if (wanted() && now >= off404Until) break
        delay(2000)
      }
      val connectedAt2 = System.currentTimeMillis()
      try { readOnce() } catch (e: CancellationException) { throw e } catch (_: Exception) {}
      attempt = StreamBackoff.nextAttempt(attempt, System.currentTimeMillis() - connectedAt2)
    }
  }

  private suspend fun readOnce() = withContext(Dispatchers.IO) {
    // With no token the call returns at once and the loop goes back to backing off.
    val tok = tokens.token ?: return@withContext
    val req = Request.Builder()
      .url("${BuildConfig.BASE_URL.trimEnd('/')}/actions/ambient/answers/stream")
      .header("Authorization", "Bearer $tok")
      .header("Accept", "text/event-stream")
    parser.resumeHeader()?.let { req.header("Last-Event-ID", it) }
    // A read timeout of 40 s drops a silent stream, while a call timeout of 0 lets a live stream
    // stay open without limit.
    val call = http.newBuilder()
      .readTimeout(40_000, TimeUnit.MILLISECONDS)
      .callTimeout(0, TimeUnit.SECONDS)
      .build()
      .newCall(req.build())
    // Cancels the blocking call if the scope is cancelled while it runs.
    val bridge = scope.launch {
      try {
        awaitCancellation()
      } finally {
        call.cancel()
      }
    }
    try {
      call.execute().use { resp ->
        if (resp.code == 404) {
          // A 404 stops all connection attempts for 10 minutes (600,000 ms).
          off404Until = System.currentTimeMillis() + 10 * 60_000L
          return@use
        }
        if (!resp.isSuccessful) return@use
        val src = resp.body?.source() ?: return@use
        while (true) {
          val line = src.readUtf8Line() ?: break
          // Lines that do not finish an event yield null and are skipped.
          val ev = parser.feed(line) ?: continue
          SseAnswers.parse(ev)?.let {
            // A throwing callback is ignored, so it cannot end the stream.
            runCatching { onAnswer(it) }
          }
        }
      }
    } finally {
      bridge.cancel()
    }
  }
}
