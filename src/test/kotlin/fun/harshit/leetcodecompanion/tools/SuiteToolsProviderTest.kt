package `fun`.harshit.leetcodecompanion.tools

import android.content.Context
import android.net.Uri
import android.os.Bundle
import backend.Store
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.data.TokenStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Another suite app runs this app's tools through ContentResolver.call on the tools provider. */
@RunWith(RobolectricTestRunner::class)
class SuiteToolsProviderTest {
    init {
        StubBackend.start()
        StubBackend.reset()
    }

    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val tools = Uri.parse("content://fun.harshit.leetcodecompanion.tools")

    @Before
    fun token() {
        TokenStore(ctx).token = StubBackend.TOKEN
    }

    private fun run(tool: String, args: String? = null): String =
        ctx.contentResolver.call(tools, "run", tool, Bundle().apply { args?.let { putString("args", it) } })!!.getString("text")!!

    @Test
    fun readToolAnswersFromTheTracker() {
        val text = run("leetcode_companies", """{"name":"goo"}""")
        val count = backend.Data.problems.count { p -> p.companies.any { it.slug == "google" } }
        assertEquals("Google (google) $count", text.trim())
    }

    @Test
    fun writeToolChangesTheTracker() {
        val text = run("leetcode_note_add", """{"title":"Heaps","body":"k-th largest","slug":"two-sum","rating":4}""")
        val note = synchronized(Store.lock) { Store.notes.values.single { it["title"] == "Heaps" } }
        assertEquals("Note saved (id ${note["id"]}).", text)
        assertEquals("Heaps", note["title"])
        assertEquals("two-sum", note["linkedSlug"])
    }

    @Test
    fun unknownToolAnswersItsError() {
        assertEquals("Unknown tool leetcode_nope. Use list to see the tools.", run("leetcode_nope"))
    }
}
