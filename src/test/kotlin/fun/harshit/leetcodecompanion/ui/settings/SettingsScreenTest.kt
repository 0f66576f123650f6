package `fun`.harshit.leetcodecompanion.ui.settings

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runComposeUiTest
import backend.Store
import backend.StubBackend
import backend.Update
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.sync.CompanionSync
import `fun`.harshit.leetcodecompanion.sync.CompanionEvents
import `fun`.harshit.leetcodecompanion.sync.SyncRuntime
import `fun`.harshit.leetcodecompanion.sync.SyncWorker
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import `fun`.harshit.leetcodecompanion.ui.SettingsScreen
import `fun`.harshit.leetcodecompanion.update.Updater
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The Settings tab as the app shows it: push registration, the send-data switch and the update check. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class SettingsScreenTest {
    private lateinit var activity: ComponentActivity
    private lateinit var tokens: TokenStore
    private lateinit var api: Api

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        tokens = TokenStore(activity).apply { token = StubBackend.TOKEN }
        api = Api(tokens, File(activity.cacheDir, "api"))
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
    }

    private fun ComposeUiTest.settings() = setContent {
        ComposeHost.Provide(activity) { SettingsScreen(tokens, api, Updater(activity, OkHttpClient()), onStudy = {}) }
    }

    private fun ComposeUiTest.waitFor(text: String) =
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun registerAgainSendsThisPhonesPushTokenToTheBackend() = runComposeUiTest {
        tokens.deviceToken = "an-older-push-token"
        settings()
        onNodeWithText("Not registered yet.").performScrollTo()
        onNodeWithText("Register again").performScrollTo().performClick()
        waitFor("Registered ")
        val device = synchronized(Store.lock) { Store.devices[tokens.deviceId] }!!
        assertEquals(tokens.deviceToken, device["token"])
        assertTrue(tokens.deviceToken != "an-older-push-token")
    }

    @Test
    fun theSendDataSwitchDecidesWhatTheSyncWorkerSends() = runComposeUiTest {
        CompanionSync.start(activity)
        WorkManager.getInstance(activity).cancelAllWork() // only this test's worker runs drain the queue
        SyncRuntime.enabled = true
        settings()
        fun noteSentByWorker(id: String): Boolean {
            CompanionSync.onNote(id, buildJsonObject { put("title", id) }, JsonObject(mapOf("id" to JsonPrimitive(id))))
            runBlocking { SyncWorker(activity, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptySet(), 0)).doWork() }
            return synchronized(Store.lock) {
                Store.syncEvents.any { it["kind"] == CompanionEvents.NOTE_SAVED && (it["payload"] as Map<*, *>)["note_id"] == id }
            }
        }
        onNodeWithText("Send data to my server").performScrollTo().performClick()
        waitForIdle()
        assertFalse("switched off, nothing is sent", noteSentByWorker("while-off"))
        onNodeWithText("Send data to my server").performClick()
        waitForIdle()
        assertTrue("switched on, the worker sends", noteSentByWorker("while-on"))
    }

    @Test
    fun aWrongTokenIsRolledBackAndARightOneIsKept() = runComposeUiTest {
        var studied = false
        setContent { ComposeHost.Provide(activity) { SettingsScreen(tokens, api, Updater(activity, OkHttpClient()), onStudy = { studied = true }) } }
        onNodeWithText("Save token").assertIsNotEnabled()
        onNode(hasSetTextAction() and hasText("Tracker API token")).performTextInput("not-the-token")
        onNodeWithText("Save token").performClick()
        waitFor("Wrong token. Check it and try again.")
        // Refused: the stored token is the one from before.
        assertEquals(StubBackend.TOKEN, tokens.token)
        assertFalse(studied)
        tokens.token = null
        onNode(hasSetTextAction() and hasText("Tracker API token")).performTextReplacement(StubBackend.TOKEN)
        onNodeWithText("Save token").performClick()
        waitUntil(timeoutMillis = 10_000) { studied }
        assertEquals(StubBackend.TOKEN, tokens.token)
    }

    @Test
    fun theUpdateCheckOffersTheStubsNewerVersion() = runComposeUiTest {
        settings()
        waitFor("Version ${Update.VERSION} is available")
        onNodeWithText("Install update").assertExists()
    }

    @Test
    fun aPublishedBuildThatIsNotNewerIsNoUpdate() = runComposeUiTest {
        Update.published = Update.CODE - 1 // the installed build's own version code
        settings()
        waitFor("You have the latest version.")
        onNodeWithText("Install update").assertDoesNotExist()
    }
}
