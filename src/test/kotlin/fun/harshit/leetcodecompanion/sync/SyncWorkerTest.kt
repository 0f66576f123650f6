package `fun`.harshit.leetcodecompanion.sync

import android.content.Context
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import backend.Store
import backend.StubBackend
import `fun`.harshit.core.suite.EventIngest
import `fun`.harshit.leetcodecompanion.data.TokenStore
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sync worker drains the app's event outbox to the server; what the server refuses stays queued. */
@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    init {
        StubBackend.start()
        StubBackend.reset()
    }

    private val ctx: Context = RuntimeEnvironment.getApplication()

    @After
    fun up() {
        StubBackend.outage = null
    }

    private fun runWorker() = runBlocking {
        SyncWorker(ctx, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptySet(), 0)).doWork()
    }

    private fun queued() = EventIngest.stats()!!.queued

    private fun noteEvents() = synchronized(Store.lock) {
        Store.syncEvents.filter { it["kind"] == CompanionEvents.NOTE_SAVED }
    }

    @Test
    fun workerDrainsTheOutboxAndKeepsWhatFailedForTheNextRun() {
        TokenStore(ctx).token = StubBackend.TOKEN
        StubBackend.outage = 503
        CompanionSync.start(ctx)
        // Only this test's worker runs drain the queue.
        WorkManager.getInstance(ctx).cancelAllWork()
        runWorker() // settles the (empty) backfill
        val before = queued()
        CompanionSync.onNote("n1", buildJsonObject { put("title", "Heap notes") }, JsonObject(mapOf("id" to JsonPrimitive("n1"))))
        assertEquals(before + 1, queued())

        runWorker()
        assertEquals("a failed upload keeps the event", before + 1, queued())
        assertEquals(0, noteEvents().size)

        StubBackend.outage = null
        runWorker()
        assertEquals(0, queued())
        @Suppress("UNCHECKED_CAST")
        val payload = noteEvents().single()["payload"] as Map<String, Any?>
        assertEquals("n1", payload["note_id"])
    }
}
