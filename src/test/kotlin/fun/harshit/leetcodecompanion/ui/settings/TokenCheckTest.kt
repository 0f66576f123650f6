package `fun`.harshit.leetcodecompanion.ui.settings

import android.content.Context
import org.robolectric.RuntimeEnvironment
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.Tokens
import `fun`.harshit.leetcodecompanion.ui.RegOutcome
import `fun`.harshit.leetcodecompanion.ui.registerNow
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The token check of Settings: registering this phone with the backend decides whether a pasted token is kept. */
@RunWith(RobolectricTestRunner::class)
class TokenCheckTest {
    private class Mem(override var token: String?) : Tokens {
        override val deviceId = "test-device"
        override var deviceToken: String? = null
    }

    private lateinit var ctx: Context

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        StubBackend.outage = null
        ctx = RuntimeEnvironment.getApplication()
        ctx.getSharedPreferences("regstate", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @After
    fun tearDown() {
        StubBackend.outage = null
    }

    private fun okAt() = ctx.getSharedPreferences("regstate", Context.MODE_PRIVATE).getLong("ok_at", 0L).takeIf { it > 0 }

    @Test
    fun rightTokenRegistersThePhoneAndMarksIt() = runBlocking {
        val tokens = Mem(StubBackend.TOKEN)
        assertEquals(RegOutcome.Ok, registerNow(Api(tokens, File(ctx.cacheDir, "api")), ctx))
        // The push token went to the backend and is kept as the device token; the time is recorded.
        assertNotNull(tokens.deviceToken)
        assertNotNull(okAt())
    }

    @Test
    fun wrongTokenIsRefusedAndNothingIsMarked() = runBlocking {
        val tokens = Mem("not-the-token")
        assertEquals(RegOutcome.WrongToken, registerNow(Api(tokens, File(ctx.cacheDir, "api")), ctx))
        assertNull(tokens.deviceToken)
        assertNull(okAt())
    }

    @Test
    fun serverTroubleIsOfflineWithItsMessageAndNothingIsMarked() = runBlocking {
        StubBackend.outage = 503
        assertEquals(RegOutcome.Offline("Server problem (503)"), registerNow(Api(Mem(StubBackend.TOKEN), File(ctx.cacheDir, "api")), ctx))
        assertNull(okAt())
    }
}
