package `fun`.harshit.leetcodecompanion.push

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import backend.Store
import backend.StubBackend
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import `fun`.harshit.leetcodecompanion.MainActivity
import `fun`.harshit.leetcodecompanion.data.InboxStore
import `fun`.harshit.leetcodecompanion.data.TokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push service as the system starts it: a delivered message and a new device token. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    init {
        StubBackend.start()
        StubBackend.reset()
    }

    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test
    fun deliveredQuestionPushMakesItsNotificationAndInboxEntry() {
        FirebaseMessaging.deliver(ctx, RemoteMessage(mapOf(
            "type" to "new_questions", "companyName" to "Acme", "companySlug" to "acme",
            "items" to """[{"title":"Two Sum","titleSlug":"two-sum","difficulty":"Easy"}]""",
        ), messageId = "m1"))

        val item = InboxStore(ctx).all().single()
        assertEquals("question", item.kind)
        assertEquals("two-sum", item.slug)
        assertEquals(listOf("two-sum"), item.questions.map { it.slug })

        val n = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("new_questions", n.channelId)
        assertEquals("Acme asked: Two Sum", n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
        // The tap opens the problem in the main screen.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("two-sum", tap.getStringExtra("problem"))
    }

    @Test
    fun newTokenReRegistersThisPhone() {
        TokenStore(ctx).token = StubBackend.TOKEN
        // The first token made on the device reaches the service's onNewToken.
        val token = FirebaseMessaging.getInstance().token.result
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && synchronized(Store.lock) { Store.devices.isEmpty() }) Thread.sleep(50)
        val device = synchronized(Store.lock) { Store.devices.values.single() }
        assertEquals(token, device["token"])
        assertEquals(TokenStore(ctx).deviceId, device["deviceId"])
        assertTrue(TokenStore(ctx).deviceToken == token)
    }
}
