package `fun`.harshit.leetcodecompanion.ui.study

import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.activity.ComponentActivity
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.media.reels.ReelsMedia
import `fun`.harshit.leetcodecompanion.study.reels.PackState
import `fun`.harshit.leetcodecompanion.study.reels.ReelsStore
import `fun`.harshit.leetcodecompanion.study.reels.ReviewLoad
import `fun`.harshit.leetcodecompanion.ui.study.reels.FeedStatus
import `fun`.harshit.leetcodecompanion.ui.study.reels.ReelsController
import `fun`.harshit.leetcodecompanion.ui.study.reels.ReelsUiState
import `fun`.harshit.leetcodecompanion.ui.study.reels.ReviewSetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

/** The Reels feed against the stub backend, through its controller: feed, playback, gate and review, prefs, packs. */
@RunWith(RobolectricTestRunner::class)
class ReelsScreenTest {
    private lateinit var activity: ComponentActivity
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val said = mutableListOf<String>()

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        TokenStore(activity).token = StubBackend.TOKEN
        // The media store is one per process; each test starts it on its own application and device.
        ReelsMedia::class.java.getDeclaredField("inst").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        scope.cancel()
        StubBackend.outage = null
    }

    private fun until(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!ok()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun controller(review: ReviewSetup? = null) =
        ReelsController(activity, scope, {}, { said += it }, review)

    private fun ReelsController.ready(): ReelsUiState {
        until("the feed") { uiState().status == FeedStatus.Ready && uiState().current?.manifest != null }
        return uiState()
    }

    @Test
    fun theFeedLoads() {
        val s = controller().ready()
        assertTrue(s.items.isNotEmpty())
        assertEquals(s.items[0].id, s.current!!.item.id)
    }

    @Test
    fun reportsAndReviewDecisionsReachTheBackend() {
        val c = controller()
        val reel = c.ready().current!!.item
        c.report("incorrect")
        until("the report") { backend.Store.reelEvents.values.any { it["type"] == "report" && it["reel"] == reel.id } }

        val lessons = (runBlocking { ReelsStore.get(activity).previewList() } as ReviewLoad.Loaded).lessons
        assertTrue(lessons.size >= 2)
        val review = controller(ReviewSetup(lessons, lessons[0].item.id, {}, {}))
        until("the lesson") { review.uiState().preview?.lesson != null }
        review.approve()
        until("the approval") { backend.Store.reelReview[lessons[0].item.id]?.get("state") == "approved" }
        until("the next lesson") { review.uiState().preview?.lesson?.item?.id == lessons[1].item.id && review.uiState().preview?.busy == false }
        review.needsChanges("Too fast")
        until("the rejection") { backend.Store.reelReview[lessons[1].item.id]?.get("state") == "rejected" }
        assertEquals("Too fast", backend.Store.reelReview[lessons[1].item.id]?.get("reason"))
    }

    @Test
    fun preferencesAreKept() {
        val c = controller()
        val prefs = c.ready().prefs
        c.updatePrefs(prefs.copy(dailyCount = 7, captionsOn = false))
        until("the server") { (backend.Store.reelPrefs["daily_count"] as? Number)?.toInt() == 7 }
        // A new controller reads the kept preferences.
        assertFalse(controller().uiState().prefs.captionsOn)
        assertEquals(7, controller().uiState().prefs.dailyCount)
    }

    @Test
    fun aReelPackDownloadsForOfflineUse() {
        // The device is on Wi-Fi (packs wait for it by default) with 2 GB free.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        ShadowStatFs.registerStats(activity.filesDir, 524_288, 524_288, 524_288)
        val c = controller()
        val s = c.ready()
        c.downloadPack()
        // The pack is today's required reels; the optional ones stream.
        until("the pack") { s.items.take(s.coreCount).all { c.uiState().packStates[it.key] == PackState.Ready } }
        assertNotNull(c.uiState().current)
    }

    @Test
    fun aReelPlaysWithCaptionsChaptersAndCheckpoints() {
        val c = controller()
        val cur = c.ready().current!!
        assertTrue("chapters come from the manifest", cur.chapters.isNotEmpty())
        c.togglePlay()
        until("playback") { c.uiState().player.playing }
        assertTrue(c.uiState().prefs.captionsOn)
        // Playing on past the first checkpoint (the device clock runs), the reel goes back to it and holds for an answer.
        val cp = cur.manifest!!.checkpoints.first()
        c.seekTo(cp.atMs - 1_000)
        until("the checkpoint") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); c.uiState().current?.holding == true }
        assertEquals(cp.atMs, c.uiState().player.positionMs)
        assertTrue("captions show", c.uiState().player.caption.isNotEmpty())
        c.answer(cp.correctIndex ?: 0)
        c.continueAfter()
        until("release") { c.uiState().current?.holding == false }
    }
}
