package `fun`.harshit.leetcodecompanion.ui.alerts

import `fun`.harshit.leetcodecompanion.ScreenHost
import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import backend.Update
import `fun`.harshit.leetcodecompanion.update.Updater
import okhttp3.OkHttpClient
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import backend.Store
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.ui.AlertsHub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Alerts tab: the notification prompt while notifications are off, and the rule editor refusing a rule it can't save. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AlertsScreenTest {
    private lateinit var activity: ComponentActivity
    private lateinit var api: Api

    @Before
    fun setUp() {
        val host = ScreenHost()
        activity = host.activity
        api = host.api
    }

    private fun ComposeUiTest.waitFor(text: String, gone: Boolean = false) = waitUntil(timeoutMillis = 10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() == gone
    }

    @Test
    fun thePermissionPromptShowsUntilNotificationsAreAllowed() = runComposeUiTest {
        val off = "Notifications are turned off for this app, so alerts can't reach you."
        val nm = shadowOf(activity.getSystemService(NotificationManager::class.java))
        nm.setNotificationsEnabled(false)
        setContent { ComposeHost.Provide(activity) { AlertsHub(api) { true } } }
        waitFor(off)
        onNodeWithText("Turn on notifications").performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // The user allows it: the prompt goes.
        nm.setNotificationsEnabled(true)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor(off, gone = true)
        onNodeWithText("Contests and schedule").assertExists()
    }

    @Test
    fun anInvalidRuleIsRefusedWithItsMessage() = runComposeUiTest {
        setContent { ComposeHost.Provide(activity) { AlertsHub(api) { true } } }
        onNodeWithText("Custom").performClick()
        waitFor("Hard at Google")
        // A tap on the rule's card opens it in the editor.
        onNode(hasClickAction() and hasAnyDescendant(hasText("Hard at Google"))).performSemanticsAction(SemanticsActions.OnClick)
        waitFor("Edit rule")
        onNodeWithText("Save").assertIsEnabled()
        // No name: the name field says why and Save is refused.
        onNode(hasSetTextAction() and hasText("Hard at Google")).performTextClearance()
        onNodeWithText("Give the rule a name to save it").assertExists()
        onNodeWithText("Save").assertIsNotEnabled()
        // A condition left without a value is refused too.
        onNode(hasSetTextAction()).performTextInput("Hard only")
        onNodeWithText("Save").assertIsEnabled()
        onNodeWithText("Hard").performClick()
        onNodeWithText("Save").assertIsNotEnabled()
        assertEquals("Hard at Google", synchronized(Store.lock) { (Store.rules.single() as Map<*, *>)["name"] })
    }

    @Test
    fun aRuleMadeInTheEditorIsSavedListedAndSwipedAway() = runComposeUiTest {
        setContent { ComposeHost.Provide(activity) { AlertsHub(api) { true } } }
        onNodeWithText("Custom").performClick()
        waitFor("New rule")
        onNodeWithText("New rule").performClick()
        onNodeWithText("Every question asked").performClick()
        waitFor("Add a condition")
        onNodeWithText("Add a condition").performScrollTo().performClick()
        onNodeWithText("Solved by me").performClick()
        onNodeWithText("No").performScrollTo().performClick()
        onNodeWithText("Any can match").performScrollTo().performClick()
        onNodeWithText("Save").performClick()
        waitUntil(timeoutMillis = 10_000) { synchronized(Store.lock) { Store.rules.size } == 2 }
        val saved = synchronized(Store.lock) { Store.rules.last() as Map<*, *> }
        assertEquals("any", saved["match"])
        assertEquals(listOf(mapOf("field" to "solved", "op" to "==", "value" to false)),
            (saved["conditions"] as List<*>).map { (it as Map<*, *>).filterKeys { k -> k != "key" } })
        // Listed, then swiped away.
        val card = hasClickAction() and hasAnyDescendant(hasText(saved["name"] as String))
        waitUntil(timeoutMillis = 10_000) { onAllNodes(card).fetchSemanticsNodes().isNotEmpty() }
        onNode(card).performTouchInput { swipeLeft() }
        waitUntil(timeoutMillis = 10_000) { synchronized(Store.lock) { Store.rules.size } == 1 }
        assertEquals("Hard at Google", synchronized(Store.lock) { (Store.rules.single() as Map<*, *>)["name"] })
    }

    @Test
    fun theUpdateBannerOffersTheStubsNewerVersion() = runComposeUiTest {
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        setContent { ComposeHost.Provide(activity) { AlertsHub(api, Updater(activity, OkHttpClient())) { true } } }
        waitFor("Update ${Update.VERSION} available")
        onNodeWithText("Update").assertIsEnabled()
    }
}
