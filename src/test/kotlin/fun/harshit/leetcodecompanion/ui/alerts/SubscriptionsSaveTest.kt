package `fun`.harshit.leetcodecompanion.ui.alerts

import androidx.compose.runtime.mutableStateOf
import backend.StubBackend
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.Tokens
import `fun`.harshit.leetcodecompanion.ui.SubBox
import `fun`.harshit.leetcodecompanion.ui.save
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The alert subscriptions (all companies, chosen companies, contest and solve alerts) are saved, or undone when the save fails. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsSaveTest {
    private object Mem : Tokens {
        override val token get() = StubBackend.TOKEN
        override val deviceId = "test-device"
        override var deviceToken: String? = null
    }

    private val said = ArrayList<String>()
    private val snack = object : DsSnack {
        override fun say(message: String, actionLabel: String?, onAction: (() -> Unit)?) { said += message }
    }
    private lateinit var api: Api

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        StubBackend.outage = null
        api = Api(Mem, Files.createTempDirectory("api").toFile())
    }

    @After
    fun tearDown() {
        StubBackend.outage = null
    }

    @Test
    fun changedSubscriptionsReachTheBackendOrAreUndone() = runBlocking {
        val box = SubBox()
        val all = mutableStateOf(false)
        val contests = mutableStateOf(true)
        val solves = mutableStateOf(true)
        val selected = mutableStateOf(setOf("google", "amazon"))
        solves.value = false
        runBlocking { save(box, this, Mutex(), snack, all, contests, solves, selected, api) }
        val saved = api.getSubscriptions().jsonObject
        assertEquals("false", saved["solves"].toString())
        assertEquals(setOf("\"google\"", "\"amazon\""), (saved["companies"] as kotlinx.serialization.json.JsonArray).map { it.toString() }.toSet())
        assertEquals(setOf("google", "amazon"), box.selected)
        // A failed save puts back what the server last took and says so.
        StubBackend.outage = 503
        all.value = true
        runBlocking { save(box, this, Mutex(), snack, all, contests, solves, selected, api) }
        assertEquals(false, all.value)
        assertEquals(listOf("Couldn't save your alert settings. The change was undone."), said)
    }
}
