package `fun`.harshit.leetcodecompanion.data

import backend.StubBackend
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The backend client against the stub backend: the cache, the token, the chat stream and a write. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    init {
        StubBackend.start()
        StubBackend.reset()
    }

    private class Key(override val token: String?) : Tokens {
        override val deviceId = "test-device"
        override var deviceToken: String? = null
    }

    private val cache: File = Files.createTempDirectory("api").toFile()

    @After
    fun up() {
        StubBackend.outage = null
    }

    @Test
    fun cachedReadIsServedWhenTheServerFailsAndMarkedStale() = runBlocking {
        val api = Api(Key(StubBackend.TOKEN), cache)
        val fresh = api.fetch("/actions/profile")
        assertFalse(api.stale)
        StubBackend.outage = 503
        assertEquals(fresh, api.fetch("/actions/profile"))
        assertTrue(api.stale)
        // A read that was never cached surfaces the failure with its status.
        try {
            api.fetch("/actions/companies")
            fail("expected the server error")
        } catch (e: ApiException) {
            assertEquals(503, e.code)
        }
    }

    @Test
    fun rejectedTokenIsNeverMaskedByTheCache() = runBlocking {
        Api(Key(StubBackend.TOKEN), cache).fetch("/actions/profile")
        try {
            Api(Key("wrong"), cache).fetch("/actions/profile")
            fail("expected 401")
        } catch (e: ApiException) {
            assertEquals(401, e.code)
        }
    }

    @Test
    fun chatStreamsDeltasUntilDone() = runBlocking {
        val deltas = ArrayList<String>()
        Api(Key(StubBackend.TOKEN), cache).chat("two-sum", listOf("user" to "How do I start?"), "coach") { deltas += it }
        assertTrue(deltas.size > 1)
        assertTrue(deltas.joinToString("").isNotBlank())
    }

    @Test
    fun savedNoteIsListed() = runBlocking {
        val api = Api(Key(StubBackend.TOKEN), cache)
        api.createNote(buildJsonObject { put("title", "Window trick"); put("body", "shrink from the left") })
        assertTrue(api.notes("recent").toString().contains("shrink from the left"))
    }
}
