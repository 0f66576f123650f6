package `fun`.harshit.leetcodecompanion.ui.cheat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The controller's cache and ETag branches: 304 and failure keep the local copy, a new ETag brings new content. */
class CheatControllerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun body(title: String) =
        """{"version":"1","categories":[{"id":"c","title":"$title","order":1,"cards":[{"id":"card-$title","title":"Card $title"}]}]}"""

    private class Remote(private val answer: CheatFetch) : CheatRemote {
        val asked = mutableListOf<String?>()
        override suspend fun fetch(etag: String?): CheatFetch = answer.also { asked += etag }
    }

    private class MemoryKv : CheatKv {
        private val m = mutableMapOf<String, String>()
        override fun get(key: String): String? = m[key]
        override fun put(key: String, value: String?) {
            if (value == null) m.remove(key) else m[key] = value
        }
    }

    /** A local copy saved with etag "e1", then a controller whose forced refresh gets [answer]. */
    private fun run(answer: CheatFetch): Triple<CheatController, CheatCache, Remote> {
        val cache = CheatCache(tmp.newFolder())
        cache.save(body("Local"), "\"e1\"")
        val remote = Remote(answer)
        val repo = CheatRepository(cache, remote, CheatSample.JSON)
        val ctl = CheatController(CheatPrefs(MemoryKv()), repo, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined)
        ctl.refresh(force = true)
        return Triple(ctl, cache, remote)
    }

    private fun CheatController.titles() = state.sheet!!.categories.map { it.title }

    @Test
    fun notModifiedServesTheLocalCopy() {
        val (ctl, cache, remote) = run(CheatFetch.NotModified())
        assertEquals(listOf<String?>("\"e1\""), remote.asked)
        assertEquals(listOf("Local"), ctl.titles())
        assertFalse(ctl.state.sample)
        assertFalse(ctl.state.offline)
        assertEquals("\"e1\"", cache.load()!!.etag)
    }

    @Test
    fun failureServesTheLocalCopyMarkedOffline() {
        val (ctl, cache, _) = run(CheatFetch.Failed("network"))
        assertEquals(listOf("Local"), ctl.titles())
        assertTrue(ctl.state.offline)
        assertEquals(body("Local"), cache.load()!!.body)
    }

    @Test
    fun newEtagBringsNewContent() {
        val (ctl, cache, _) = run(CheatFetch.Fresh(body("Fresh"), "\"e2\""))
        assertEquals(listOf("Fresh"), ctl.titles())
        assertFalse(ctl.state.offline)
        val saved = cache.load()!!
        assertEquals("\"e2\"", saved.etag)
        assertEquals(body("Fresh"), saved.body)
    }
}
