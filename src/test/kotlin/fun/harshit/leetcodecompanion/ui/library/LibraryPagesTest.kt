package `fun`.harshit.leetcodecompanion.ui.library

import `fun`.harshit.leetcodecompanion.ScreenHost
import `fun`.harshit.leetcodecompanion.waitForText
import `fun`.harshit.leetcodecompanion.waitOnMain
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.runDesktopComposeUiTest
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.ui.LibraryScreen
import `fun`.harshit.leetcodecompanion.ui.arr
import `fun`.harshit.leetcodecompanion.ui.obj
import `fun`.harshit.leetcodecompanion.ui.str
import kotlinx.coroutines.runBlocking
import backend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Library's Map, Learn, Playbook, Clusters, Gaps and System design pages against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class LibraryPagesTest {
    private lateinit var activity: ComponentActivity
    private lateinit var api: Api
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        val host = ScreenHost()
        activity = host.activity
        api = host.api
    }

    private fun tab(name: String, first: String, substring: Boolean = false, block: DesktopComposeUiTest.() -> Unit) =
        runDesktopComposeUiTest(720, 900) {
            setContent { ComposeHost.Provide(activity) { LibraryScreen(api) { opened += it } } }
            // The first match is the tab: the map has a Clusters chip too.
            onAllNodesWithText(name)[0].performClick()
            waitForText(first, substring)
            block()
        }

    private fun DesktopComposeUiTest.scrollTo(text: String) =
        onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text, substring = true))

    /** Clicks through the semantics action, so a list that is still settling can't move the target. */
    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)

    private fun sessions() = synchronized(Store.lock) { Store.practice.values.map { it["queue"] as List<*> } }

    @Test
    fun theMapZoomsResetsAndSwitchesMode() = tab("Map", "100%") {
        onNodeWithContentDescription("Zoom in").performClick()
        waitForText("140%")
        onNodeWithContentDescription("Zoom out").performClick()
        waitForText("100%")
        onNodeWithContentDescription("Zoom in").performClick()
        onNodeWithContentDescription("Reset view").performClick()
        waitForText("100%")
        // The 3D nebula starts closer, and the colour chips give way to the gaps toggle there.
        onNodeWithText("Nebula 3D").performClick()
        waitForText("130%")
        onNodeWithText("Gaps only").performClick()
        onNodeWithText("Points").performClick()
        waitForText("100%")
        waitForText("Colour: difficulty")
        waitForText("Every problem as a dot", substring = true)
    }

    @Test
    fun aPlaybookChapterOpensAndPractisesWhatIsLeft() = tab("Playbook", "DSA playbook") {
        val first = synchronized(Store.lock) { backend.Learn.playbook() }["chapters"] as List<Map<String, Any?>>
        val ch = first.first()
        val left = (ch["problems"] as List<Map<String, Any?>>).filter { it["done"] == false }
        onNodeWithText("1. ${ch["title"]}").performClick()
        waitForText("Practice on PC (${minOf(30, left.size)})")
        onNodeWithText("Practice on PC (${minOf(30, left.size)})").performClick()
        waitForText("Practice session with ${left.size} problems sent to your PC.")
        assertEquals(left.map { it["titleSlug"] }, sessions().last())
    }

    @Test
    fun learnGoesFromSubjectToTopicAndBack() = tab("Learn", "DSA") {
        onNodeWithText("DSA").performClick()
        waitForText("Two Pointers")
        waitForText("mastery", substring = true)
        onNodeWithText("Two Pointers").performClick()
        waitForText("## ", substring = true)
        onNodeWithText("Two Pointers").performClick()
        waitForText("Arrays & Hashing")
        // The header goes back to the subjects.
        onAllNodesWithText("DSA")[0].performClick()
        waitForText("Operating Systems")
    }

    @Test
    fun aClusterOpensOnItsUnsolvedProblems() = tab("Clusters", "sectors", substring = true) {
        waitForText("solved", substring = true)
        onNodeWithText("Two Pointers").click()
        waitForText("Practice on PC", substring = true)
        onNodeWithText("Practice on PC", substring = true).click()
        waitForText("Practice session with", substring = true)
        assertTrue(sessions().last().all { slug -> backend.Data.problem(slug as String).sector == "two-pointers" })
    }

    @Test
    fun gapsShowTheNeglectedSectorsAndTheirChain() = tab("Gaps", "Gap plot") {
        val top = arr(runBlocking { api.fetch("/actions/gaps-clusters") }, "clusters").first()
        val name = str(top, "sectorName")!!
        val leader = obj(top, "leader")
        scrollTo(name)
        onNodeWithText(name).click()
        waitForText("rating", substring = true)
        onNodeWithText("Start with: ${str(leader, "title")}", substring = true).performClick()
        waitOnMain { opened == listOf(str(leader, "titleSlug")) }
    }

    @Test
    fun aSystemDesignTopicIsMarkedDoneOnTheServer() = tab("Sys design", "URL shortener") {
        waitForText("0 / 5")
        onNodeWithText("Storage (0/1)").assertExists()
        onAllNodesWithText("Mark done")[0].performClick()
        waitOnMain { synchronized(Store.lock) { Store.systemDesignDone.toSet() } == setOf("url-shortener") }
        waitForText("Mark not done")
    }
}
