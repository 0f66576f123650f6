/*
 * Builds the library screen: a tab row above one pane, where the selected index picks the page and
 * each page fetches its JSON through the given Api and draws it in LibBody lists of Tappable
 * cards. The tab index and each page's choices live in saveable state. A saveable state holder,
 * keyed by tab index, keeps a page's saved values while another tab is showing. The Learn page
 * moves through subject, topic and note levels depending on which of two saved strings is set, and
 * back clears the deepest one first. nice and plainStr turn raw keys and JSON values into display
 * text.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsPane
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.core.ds.DsTabs
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray

// =====================================================================================
// Library tabs — Map, Notes, Learn, Playbook, Clusters, Gaps, System design.
// =====================================================================================

@Composable
fun LibraryScreen(api: Api, onOpen: (String) -> Unit) {
    // Saved across recreation, and starts on the first tab (index 0).
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Keeps each tab's saved state while switching between them.
    val holder = rememberSaveableStateHolder()
    // The title order must match the index cases in the when below, and index 6 or any higher
    // index falls to the system design page.
    val tabs = listOf("Map", "Notes", "Learn", "Playbook", "Clusters", "Gaps", "Sys design")
    Column(Modifier.fillMaxSize()) {
        // The index is clamped before it reaches the tabs, so a saved 9 highlights the last title
        // (6), which matches the page the when shows for it.
        DsTabs(tabs, tab.coerceIn(0, tabs.lastIndex), { tab = it },
            Modifier.padding(horizontal = Ds.space.s))
        // Keying by tab index gives each page its own saved scope, so values such as the Learn
        // page's subject come back when the user returns to that tab.
        holder.SaveableStateProvider(tab) {
            // weight(1f) lets the pane take all the height left below the tab row.
            DsPane(Modifier.weight(1f).fillMaxWidth()) {
                when (tab) {
                    0 -> MapPage(api, onOpen)
                    1 -> NotesPage(api, onOpen)
                    2 -> LearnPage(api, onOpen)
                    3 -> PlaybookPage(api, onOpen)
                    4 -> ClustersPage(api, onOpen)
                    5 -> GapsPage(api, onOpen)
                    else -> SystemDesignPage(api)
                }
            }
        }
    }
}

// ---- Learn tab: subject → topic → note ------------------------------------------------------

@Composable
internal fun LearnPage(api: Api, onOpen: (String) -> Unit) {
    // The state object is kept along with the delegated var so the holder itself can be handed to
    // LearnPageContent.
    val subjectState = rememberSaveable { mutableStateOf<String?>(null) }
    var subject by subjectState
    // The topic is stored as raw JSON text, because a String fits the default saver of
    // rememberSaveable and a JsonElement does not.
    val topicState = rememberSaveable { mutableStateOf<String?>(null) }
    var topicJson by topicState
    // The text is parsed again only when it changes, and text that fails to parse gives null,
    // which the branches below treat as no topic chosen.
    val topic = remember(topicJson) {
        topicJson?.let { runCatching { Json.parseToJsonElement(it) }.getOrNull() }
    }
    // Back is intercepted only while a level is open: the first press drops the topic, the next
    // drops the subject, and at the top level back is left to other handlers.
    BackHandler(subject != null) {
        if (topic != null) topicJson = null else subject = null
    }
    // Copied to a local val so the non-null smart cast holds inside the lambdas below.
    val current = subject
    if (current == null) {
        // The top level shows each subject key through nice, and a tap stores the raw key for the
        // later paths, so "os" is shown as "Operating Systems" and fetched as /actions/learn/os.
        SoftLoader({ api.fetch("/actions/learn-subjects") }, "/actions/learn-subjects") { data ->
            LibBody {
                items(data.jsonArray.map(::plainStr)) { key ->
                    Tappable(nice(key), null, null) { subject = key }
                }
            }
        }
    } else if (topic == null) {
        SoftLoader({ api.fetch("/actions/learn/$current") }, "/actions/learn/$current") { data ->
            // The header row repeats the subject, and tapping it returns to the subject list. The
            // tapped topic is saved whole, so both its slug and its title are available on the
            // note view.
            LearnPageContent(current, subjectState, topicState)(data)
        }
    } else {
        // The note path joins the subject and the topic's slug, and the same path is passed both
        // to the fetch lambda and as the plain string argument.
        SoftLoader({ api.fetch("/actions/learn/$current/${topic.str("slug")}") },
            "/actions/learn/$current/${topic.str("slug")}") { data ->
            LibBody {
                // The title row works as a back control: a tap clears only the topic and returns
                // to that subject's topic list.
                item { Tappable(topic.str("title").orEmpty(), null, null) { topicJson = null } }
                // The fetched JSON is shown through plainStr, so a JSON string loses its quotes
                // and its \n escapes become line breaks.
                item { Text(plainStr(data)) }
            }
        }
    }
}

// ---- Playbook tab ---------------------------------------------------------------------------

@Composable
internal fun PlaybookPage(api: Api, onOpen: (String) -> Unit) {
    // Hands the fetched data to the PlaybookPage overload that takes data, onOpen and api.
    SoftLoader({ api.fetch("/actions/dsa-playbook") }, "/actions/dsa-playbook") { data ->
        PlaybookPage(data, onOpen, api)
    }
}

// ---- Clusters tab ---------------------------------------------------------------------------

internal val clusterSorts = listOf("unsolved" to "Most unsolved", "progress" to "Least done", "name" to "A-Z")

@Composable
internal fun ClustersPage(api: Api, onOpen: (String) -> Unit) {
    SoftLoader({ api.fetch("/actions/all-clusters") }, "/actions/all-clusters") { data ->
        `LibraryKt$ClustersPage$2`(api, onOpen)(data)
    }
}

// ---- Gaps tab -------------------------------------------------------------------------------

@Composable
internal fun GapsPage(api: Api, onOpen: (String) -> Unit) {
    // The open sector shows its problem chain; the status is the practice button's last answer.
    val open = rememberSaveable { mutableStateOf<String?>(null) }
    // This uses plain remember, not rememberSaveable, so the last practice answer starts again as
    // empty text after recreation.
    val status = remember { mutableStateOf(Status("")) }
    SoftLoader({ api.fetch("/actions/gaps-clusters") }, "/actions/gaps-clusters") { data ->
        LibBody {
            item { GapsStatusHeader(status) }
            item { GapsBubbleCard(data) }
            item { GapsSolarCard(data) }
            // The three fixed header items come first, and each cluster is then paired with an id
            // by keyed from its sectorId and sectorName fields, with list keys formed as "g" plus
            // that id.
            items(keyed(arr(data, "clusters"), "sectorId", "sectorName"), key = { "g" + it.first }) { (id, cluster) ->
                // Tapping a sector opens its chain; tapping the open one closes it.
                DsCard(dsItem(), { open.value = if (open.value == id) null else id }) {
                    // The open and status holders are passed down whole so the chain item can read
                    // them and change them.
                    GapsChainItem(cluster, id, arr(cluster, "chain"), onOpen, open, status, api)
                }
            }
        }
    }
}

// ---- System design tab ----------------------------------------------------------------------

@Composable
internal fun SystemDesignPage(api: Api) {
    // Passes the fetched data and the api on to SystemDesignPageContent.
    SoftLoader({ api.fetch("/actions/systemdesign") }, "/actions/systemdesign") { data ->
        SystemDesignPageContent(data, api)
    }
}

// Display names for subject keys.
private val NICE = mapOf("cpp" to "C++", "cn" to "Computer Networks", "ca" to "Computer Architecture",
    "os" to "Operating Systems", "dbms" to "Databases", "oop" to "Object-Oriented Programming",
    "dsa" to "DSA", "sql" to "SQL", "c" to "C")

/**
 * Wraps CodeBlock with fixed arguments so callers pass only the code text.
 */
@Composable
internal fun Code(code: String) {
    CodeBlock(code, null, Modifier.fillMaxWidth(), false)
}

@Composable
internal fun LibBody(content: LazyListScope.() -> Unit) {
    // This is the shared list frame: it fills the pane, puts the same gap between rows and takes
    // its edge padding from listPadding.
    LazyColumn(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
        contentPadding = listPadding(),
        content = content,
    )
}

/**
 * Draws a card with a title row, an optional secondary line and an optional progress bar, and the
 * whole card is the click target.
 */
@Composable
internal fun Tappable(title: String, sub: String? = null, right: String? = null,
                      progress: Float? = null, modifier: Modifier = Modifier,
                      // Callers name the line under the title meta, and the right-hand text mastery.
                      meta: String? = null, mastery: String? = null, onClick: () -> Unit) =
    DsCard(modifier, onClick) {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            // sub takes priority over meta, and a blank result hides the line, so meta = " " shows
            // nothing.
            val sub = (sub ?: meta)?.takeIf { it.isNotBlank() }
            // right takes priority over mastery, but unlike sub, an empty string here still draws
            // an empty text.
            val right = right ?: mastery
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title all the width the right-hand text leaves, which
                // pushes that text to the end of the row.
                Text(title, style = Ds.type.label, modifier = Modifier.weight(1f))
                if (right != null) Text(right, style = Ds.type.secondary,
                    color = textLo, modifier = Modifier.padding(start = Ds.space.s))
            }
            if (sub != null) Text(sub, style = Ds.type.secondary, color = textLo)
            // Values out of range are clamped, so 1.4 draws a full bar and -0.2 an empty one.
            if (progress != null) DsProgress(progress.coerceIn(0f, 1f), Modifier.fillMaxWidth())
        }
    }


/**
 * Known keys match NICE regardless of case, so "OS" gives "Operating Systems". Other keys have
 * underscores and hyphens turned into spaces and only their first letter raised, so
 * "dynamic_programming" gives "Dynamic programming".
 */
internal fun nice(subject: String): String {
    NICE[subject.lowercase()]?.let { return it }
    val t = subject.replace('_', ' ').replace('-', ' ')
    return t.replaceFirstChar { it.uppercase() }
}

/** A JSON element as plain text: surrounding quotes dropped, escaped newlines and quotes unescaped. */
internal fun plainStr(e: JsonElement): String =
    e.toString().removeSurrounding("\"").replace("\\n", "\n").replace("\\\"", "\"")
