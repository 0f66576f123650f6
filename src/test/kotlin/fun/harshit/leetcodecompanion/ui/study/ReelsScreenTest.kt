package `fun`.harshit.leetcodecompanion.ui.study

import android.os.Looper
import androidx.activity.ComponentActivity
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.data.TokenStore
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

}
