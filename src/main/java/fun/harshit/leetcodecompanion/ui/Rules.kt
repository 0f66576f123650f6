/*
 * Shows and edits the user's custom alert rules. AlertsHub switches between the alerts page and
 * the rules page. RulesScreen loads the schema, company list, sector list and saved rules from the
 * Api in one effect keyed on a reload counter. Every edit is applied to the on-screen list at
 * once, then written through a Mutex so writes reach the server one at a time; a failed write
 * rolls back to the last synced list kept in box. RuleEditor works on its own copy of a rule and
 * hands it back through onSave; ruleTemplates, ChipPicker and KeywordEditor supply starting rules
 * and value pickers.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.DsSearchField
import `fun`.harshit.core.ds.DsSection
import `fun`.harshit.core.ds.DsSheet
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.DsTwoPane
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.push.Push
import `fun`.harshit.leetcodecompanion.update.Updater
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/** Keeps the rule being edited across configuration changes as its JSON text. */
private val RuleSaver = Saver<Rule, String>(
    save = { it.toJson().toString() },
    restore = { Rule.from(Json.parseToJsonElement(it)) },
)

// LeetCode topic-tag slugs, offered as the options for the topicTags field.
private val commonTopics = listOf(
    "dynamic-programming", "graph", "tree", "binary-search", "greedy",
    "backtracking", "string", "array", "hash-table", "heap-priority-queue",
    "stack", "two-pointers", "sliding-window", "math", "bit-manipulation",
    "trie", "union-find", "linked-list", "sorting", "design",
    "depth-first-search", "breadth-first-search", "segment-tree", "monotonic-stack", "prefix-sum",
    "binary-tree", "matrix", "recursion",
).map { it to it.replace('-', ' ') }

// ── Templates ──────────────────────────────────────────────────────────────

/** One-tap starting points, instead of a blank editor. */
private fun ruleTemplates(schema: Schema): List<Pair<String, Rule>> {
    /** A condition pinned to a real field of [event], or null if the schema doesn't offer it. */
    fun cond(event: SchemaEvent, key: String, value: String): Cond? {
        // Returns null when the schema has no such field, so the template that needs it is skipped
        // rather than built on an unknown field.
        val f = schema.fields[key] ?: return null
        // The field must also belong to this event; a field that exists in the schema but not on
        // the event gives no condition.
        if (key !in event.fields) return null
        // Booleans are compared with == against a strict parse, so "false" gives
        // JsonPrimitive(false), while "False" or "no" parse to null and drop the template.
        if (f.type == "bool" && f.ops.contains("==")) {
            val b = value.toBooleanStrictOrNull() ?: return null
            return Cond(field = key, op = "==", value = JsonPrimitive(b))
        }
        // The wanted value may match either an option's id (first) or its label (second),
        // case-insensitively, and the id is what gets stored. For example, a hypothetical option
        // ("hard", "Hard") matched by "Hard" stores "hard".
        val v = f.values.firstOrNull { it.first.equals(value, true) || it.second.equals(value, true) }?.first
            ?: return null
        // An "in" operator is preferred and gets a one-element array; with neither "in" nor "=="
        // offered, no condition is made.
        return when {
            "in" in f.ops -> Cond(field = key, op = "in", value = strArr(listOf(v)))
            "==" in f.ops -> Cond(field = key, op = "==", value = JsonPrimitive(v))
            else -> null
        }
    }

    val out = ArrayList<Pair<String, Rule>>()
    // Templates centre on question_asked when the schema has it, else on the first event; with no
    // events at all the list comes back empty.
    val solved = schema.events.firstOrNull { it.id == "question_asked" }
        ?: schema.events.firstOrNull()
    if (solved != null) {
        val verb = solved.label.lowercase()
        // The label is lowercased for the button text, so an event labelled "Question asked" gives
        // "Every question asked".
        out += "Every $verb" to Rule(name = solved.label, event = solved.id)
        cond(solved, "difficulty", "Hard")?.let {
            out += "Only Hard questions" to Rule(name = "Hard questions", event = solved.id, conditions = listOf(it))
        }
        (cond(solved, "solved", "false") ?: cond(solved, "isSolved", "false"))?.let {
            out += "Questions I haven't solved" to Rule(name = "Unsolved questions", event = solved.id, conditions = listOf(it))
        }
    }
    // Every other event gets a plain catch-all template; the anchor event is filtered out so it
    // isn't offered twice.
    schema.events.filter { it.id != solved?.id }.forEach { e ->
        out += "Every ${e.label.lowercase()}" to Rule(name = e.label, event = e.id)
    }
    return out
}

/**
 * Wraps each string as a JSON primitive in a JSON array, the shape that "in" conditions carry.
 */
internal fun strArr(values: Collection<String>) = JsonArray(values.map { JsonPrimitive(it) })

/** Whole numbers go out without a fraction. */
internal fun num(d: Double): JsonPrimitive =
    JsonPrimitive(if (d % 1.0 == 0.0 && abs(d) < 1e15) d.toLong() else d)

/**
 * Options the schema lists for a field win. Only fields without them fall back to the fetched
 * companies, the fetched sectors or the fixed topic list, chosen by field id; any other field gets
 * no options.
 */
internal fun optionsFor(companies: List<Pair<String, String>>, sectors: List<Pair<String, String>>, f: SchemaField): List<Pair<String, String>> = when {
    f.values.isNotEmpty() -> f.values
    f.id == "companies" -> companies
    f.id == "sectorId" -> sectors
    f.id == "topicTags" -> commonTopics
    else -> emptyList()
}

internal fun setCond(state: MutableState<Rule>, key: String, transform: (Cond) -> Cond) {
    // Only conditions whose key equals key are transformed; the rest keep their place and value.
    state.value = state.value.copy(conditions = state.value.conditions.map { if (it.key == key) transform(it) else it })
}


// ── Hub ────────────────────────────────────────────────────────────────────

/** Alerts hub: chips switch between the alerts screen and the custom rules screen. */
@Composable
fun AlertsHub(api: Api, updater: Updater? = null, hasToken: () -> Boolean) {
    // Page 0 is Alerts and page 1 is Custom; the choice survives configuration changes.
    var page by rememberSaveable { mutableIntStateOf(0) }
    val holder = rememberSaveableStateHolder()
    Column(Modifier.fillMaxSize()) {
        updater?.let { UpdateBanner(it) }
        DsChipRow(Modifier.padding(horizontal = Ds.space.l, vertical = Ds.space.xs)) {
            DsChip("Alerts", page == 0) { page = 0 }
            DsChip("Custom", page == 1) { page = 1 }
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Keying saveable state by page keeps each page's saved UI state while the other page
            // is showing.
            holder.SaveableStateProvider(page) {
                if (page == 0) AlertsScreen(api, hasToken) else RulesScreen(api, hasToken)
            }
        }
    }
}

// ── Rules list ─────────────────────────────────────────────────────────────

@Composable
fun RulesScreen(api: Api, hasDeviceToken: () -> Boolean) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current
    // These states are held as MutableState objects, not only as delegates, so the same objects
    // can be shared with rulesScreenContent below.
    val rulesState = remember { mutableStateOf<List<Rule>>(emptyList()) }
    var rules by rulesState
    var schema by remember { mutableStateOf<Schema?>(null) }
    val loadedState = remember { mutableStateOf(false) }
    var loaded by loadedState
    val loadErrorState = remember { mutableStateOf<String?>(null) }
    var loadError by loadErrorState
    val reloadState = remember { mutableIntStateOf(0) }
    var reloadKey by reloadState
    val refreshingState = remember { mutableStateOf(false) }
    var refreshing by refreshingState
    // The rule being edited is saved as a list of zero or one JSON strings: null saves as an empty
    // list and restores to null.
    val editingState = rememberSaveable(
        stateSaver = listSaver<Rule?, String>(
            save = { listOfNotNull(it?.toJson()?.toString()) },
            restore = { it.firstOrNull()?.let { s -> Rule.from(Json.parseToJsonElement(s)) } },
        ),
    ) { mutableStateOf<Rule?>(null) }
    var editing by editingState
    val isNewState = rememberSaveable { mutableStateOf(false) }
    var isNew by isNewState
    var showTemplates by rememberSaveable { mutableStateOf(false) }
    var companies by remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    var sectors by remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    // box carries two values across commits: pending, the number of writes queued or running, and
    // synced, the last list the server accepted.
    val box = remember { RuleBox() }
    // Serialises rule writes so they reach the server one at a time.
    val writer = remember { Mutex() }

    // The list is updated before the write, so the screen never waits on the network; onSaved runs
    // only after the server accepts the write.
    fun commit(next: List<Rule>, onSaved: () -> Unit = {}) {
        // Before the first successful load the list is empty, so a write made now would be built
        // from an empty list.
        if (!loaded) {
            snack.say("Your rules haven't loaded yet. Pull down to retry, then save again.")
            return
        }
        rules = next
        // pending is raised before the coroutine starts, so a load finishing in between already
        // sees a write in flight.
        box.pending += 1
        scope.launch {
            try {
                writer.withLock {
                    // The list is read when the lock is taken, not when commit was called, so a
                    // queued write sends whatever the screen holds by then.
                    val saving = rules
                    try {
                        // Finish the write even if the screen goes away.
                        withContext(NonCancellable) { api.saveRules(saving) }
                        // synced moves only on success, so it always holds the last list the
                        // server accepted.
                        box.synced = saving
                        onSaved()
                    } catch (e: Exception) {
                        // Roll back only when no later save is queued behind this one.
                        if (box.pending <= 1) rules = box.synced
                        snack.say("Couldn't save your rules. The change was undone.")
                    }
                }
            } finally {
                // The count drops in finally, so a write that fails or is cancelled still stops
                // counting as in flight.
                box.pending -= 1
            }
        }
    }

    // The rule disappears at once through commit; its notification channel is removed only later.
    fun deleteRule(r: Rule) {
        commit(rules.filter { it.id != r.id })
        scope.launch {
            // The six-second wait leaves room for restoreRule to bring the rule back before its
            // channel is deleted.
            delay(6000)
            // The channel goes only if the rule wasn't put back in the meantime.
            if (rules.none { it.id == r.id }) deleteRuleChannel(context, r.id)
        }
    }

    fun restoreRule(r: Rule, index: Int) {
        // Restoring a rule that is already in the list does nothing, so a double undo can't add it
        // twice.
        if (rules.any { it.id == r.id }) return
        val next = rules.toMutableList()
        // The index is clamped, so restoring at index 5 into a three-rule list puts the rule at
        // the end (index 3).
        next.add(index.coerceIn(0, next.size), r)
        commit(next)
    }

    // Opens the editor on a template as a new rule and closes the template sheet.
    fun startNew(r: Rule) {
        editing = r
        isNew = true
        showTemplates = false
    }

    // The effect reruns whenever reloadKey changes; each run clears the previous error first.
    LaunchedEffect(reloadKey) {
        loadError = null
        try {
            // Push registration is attempted before anything is fetched when no device token is
            // held.
            if (!hasDeviceToken()) Push.register(api)
            schema = parseSchema(api.fetch("/actions/rules/schema"))
            // Companies become (slug, name) pairs; the name falls back to the slug, and a missing
            // slug becomes an empty string.
            companies = arr(api.companies(), "companies").map { c ->
                (str(c, "slug") ?: "") to (str(c, "name") ?: str(c, "slug") ?: "")
            }
            // Sectors are optional: a failed fetch leaves them empty.
            sectors = runCatching {
                arr(api.fetch("/actions/all-clusters"), "sectors").map { s ->
                    (str(s, "sectorId") ?: "") to (str(s, "sectorName") ?: "")
                }
            }.getOrDefault(emptyList())
            // Any failure up to here, in the schema, companies or rules, skips the rest of this
            // block and leaves loaded unchanged.
            val fetched = arr(api.getRules(), "rules").map { Rule.from(it) }
            // Saves still in flight win over what the server returned.
            if (box.pending == 0) {
                rules = fetched
                box.synced = fetched
            }
            // Channels are pruned against the server's list even when that list wasn't applied to
            // the screen.
            pruneRuleChannels(context, fetched.map { it.id }.toSet())
            // loaded becomes true only after every required fetch has succeeded, and that unlocks
            // commit and the New rule button.
            loaded = true
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a restarted or disposed effect stops instead of showing
            // a load error.
            throw e
        } catch (e: Exception) {
            loadError = friendlyError(e, "load your rules")
        } finally {
            // The refreshing flag clears on success, on failure and on cancellation alike.
            refreshing = false
        }
    }

    val current = schema
    // Presets are rebuilt only when the schema object changes and keep just the rules, without
    // their button labels.
    val presetsState = remember(current) { mutableStateOf(current?.let { ruleTemplates(it).map { (_, r) -> r } } ?: emptyList()) }
    val list: @Composable () -> Unit = {
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // Until the schema arrives, the list content gets an empty schema instead of null.
                rulesScreenContent(
                    presets = presetsState, schema = current ?: Schema(emptyList(), emptyMap()),
                    loaded = loadedState, loadError = loadErrorState, reload = reloadState, refreshing = refreshingState,
                    snack = snack, box = box, scope = scope, writer = writer, api = api, context = context,
                    editing = editingState, isNew = isNewState, rules = rulesState,
                )
            }
            // The New rule button appears only once both the rules and the schema have loaded.
            if (loaded && current != null) {
                DsButton("New rule", { showTemplates = true }, Modifier.fillMaxWidth().padding(Ds.space.l))
            }
        }
    }
    val detail: @Composable () -> Unit = {
        val r = editing
        if (r != null && current != null) {
            // Keying on the rule id gives each opened rule fresh editor state instead of reusing
            // the previous rule's.
            key(r.id) {
                RuleEditor(
                    api, current, r, isNew, companies, sectors,
                    onClose = { editing = null },
                    onSave = { saved ->
                        val next = if (rules.any { it.id == saved.id }) {
                            rules.map { if (it.id == saved.id) saved else it }
                        } else {
                            rules + saved
                        }
                        commit(next) { editing = null }
                    },
                )
            }
        }
    }
    // The detail pane is shown only while a rule is being edited and both the schema and the rules
    // have loaded.
    DsTwoPane(editing != null && current != null && loaded, list, detail)
    if (showTemplates && current != null && loaded) {
        DsSheet({ showTemplates = false }) {
            // The sheet builds the templates again here to get their labels, which presetsState
            // drops.
            ruleTemplates(current).forEach { (label, template) ->
                DsButton(label, { startNew(template) }, Modifier.fillMaxWidth(), DsButtonStyle.Tonal)
            }
        }
    }
}

// ── Editor ─────────────────────────────────────────────────────────────────

@Composable
private fun RuleEditor(
    api: Api,
    schema: Schema,
    rule: Rule,
    isNew: Boolean,
    companies: List<Pair<String, String>>,
    sectors: List<Pair<String, String>>,
    onClose: () -> Unit,
    onSave: (Rule) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The working copy starts from rule only on first composition and then survives configuration
    // changes as JSON through RuleSaver.
    val ruleState = rememberSaveable(stateSaver = RuleSaver) { mutableStateOf(rule) }
    var r by ruleState
    var preview by remember { mutableStateOf("") }
    var checking by remember { mutableStateOf(false) }
    var showFieldPicker by rememberSaveable { mutableStateOf(false) }
    var showDiscard by rememberSaveable { mutableStateOf(false) }
    // Edits are detected by comparing the JSON of the working copy with the JSON of the rule
    // passed in.
    val dirty = r.toJson() != rule.toJson()
    // Leaving with unsaved edits asks first.
    val back: () -> Unit = {
        if (dirty) {
            showDiscard = true
        } else {
            onClose()
        }
    }
    // System back goes through the same check as the top bar, so unsaved edits prompt instead of
    // closing.
    BackHandler(onBack = back)

    // A rule whose event isn't in the schema is shown under the first event, and its fields offer
    // that event's fields.
    val event = schema.events.firstOrNull { it.id == r.event } ?: schema.events.firstOrNull()
    // Field ids the schema doesn't define are dropped from the picker list.
    val eventFields = event?.fields?.mapNotNull { schema.fields[it] } ?: emptyList()
    // A condition is incomplete while it has no value, or a range lacks either end.
    val incomplete = r.conditions.any { c ->
        c.value is JsonNull ||
            (c.value as? JsonArray)?.isEmpty() == true ||
            (c.op == "between" && (c.value as? JsonArray)?.size != 2)
    }
    // For example, a between condition holding [3] is incomplete, as are an empty array and
    // JsonNull; saving also needs a non-blank name.
    val canSave = r.name.isNotBlank() && !incomplete

    Column(Modifier.fillMaxSize()) {
        DsTopBar(if (isNew) "New rule" else "Edit rule", onBack = back) {
            RuleSaveLambda(onSave, ruleState, canSave)(this)
        }
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).imePadding().padding(horizontal = Ds.space.l),
            verticalArrangement = Arrangement.spacedBy(Ds.space.m),
        ) {
            DsField(
                r.name, { r = r.copy(name = it) }, Modifier.fillMaxWidth(), "Name",
                "e.g. Hard Google DP I haven't solved",
                singleLine = true,
                error = if (r.name.isBlank()) "Give the rule a name to save it" else null,
            )
            DsSection("When this happens", hint = event?.description) {
                DsChipFlow { SchemaEventChipLambda(schema, ruleState)(this) }
            }
            DsSection(
                "Only if",
                hint = if (r.conditions.isEmpty()) "No conditions: every event alerts you" else null,
            ) {
                DsChipFlow { MatchChipLambda(ruleState)(this) }
                r.conditions.forEach { c ->
                    val field = schema.fields[c.field]
                    DsCard {
                        if (field != null) {
                            RuleEditorLambda(field, c, ruleState, companies, sectors)(this)
                        } else {
                            // A condition on a field the schema doesn't define can't be edited
                            // here; it is shown as text and can only be removed.
                            Text("${c.field} ${opWord(c.op)} ${valueText(c.value)}", style = Ds.type.body)
                            DsButton("Remove", {
                                // Removal matches on the condition key, not on its field.
                                r = r.copy(conditions = r.conditions.filter { it.key != c.key })
                            }, style = DsButtonStyle.Tonal)
                        }
                    }
                }
                DsButton("Add a condition", { showFieldPicker = true }, Modifier.fillMaxWidth(), DsButtonStyle.Tonal)
            }
            DsButton(
                "What would match right now?",
                {
                    // Starting a check clears the old preview and disables the button until the
                    // request finishes.
                    checking = true
                    preview = ""
                    scope.launch {
                        try {
                            // The preview uses the working copy as it stands now, including edits
                            // not yet saved.
                            preview = api.previewRule(r)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // An error is shown in the same card as a normal preview.
                            preview = friendlyError(e, "check this rule")
                        } finally {
                            checking = false
                        }
                    }
                },
                Modifier.fillMaxWidth(), DsButtonStyle.Tonal,
                enabled = !checking,
            )
            if (checking) {
                DsLoading(text = "Checking...")
            }
            if (preview.isNotEmpty()) {
                DsCard {
                    Text(preview, color = violet, style = Ds.type.body)
                }
            }
            if (incomplete) {
                DsHint("Fill in every condition's value to save.", color = warn)
            }
            Spacer(Modifier.height(Ds.space.l))
        }
    }
    if (showDiscard) {
        DsDialog(
            "Discard changes?",
            { showDiscard = false },
            "Discard",
            {
                showDiscard = false
                // Discarding closes the editor without calling onSave, so the working copy is
                // dropped.
                onClose()
            },
            "Keep editing",
            "Your edits to this rule have not been saved.",
            true,
        )
    }
    if (showFieldPicker) {
        DsSheet({ showFieldPicker = false }) {
            // Only fields of the current event not already used by a condition are offered, so the
            // picker adds each field at most once.
            eventFields.filter { f -> r.conditions.none { it.field == f.id } }.forEach { f ->
                DsButton(f.label, {
                    // A new condition starts with the field's first operator (or "==" if it has
                    // none) and a JsonNull value, so it counts as incomplete until filled in.
                    r = r.copy(
                        conditions = r.conditions + Cond(field = f.id, op = f.ops.firstOrNull() ?: "==", value = JsonNull),
                    )
                    showFieldPicker = false
                }, Modifier.fillMaxWidth(), DsButtonStyle.Tonal)
            }
        }
    }
}

/** Chips for a field's options; long lists get a search box, selected options always stay visible. */
@Composable
internal fun ChipPicker(
    options: List<Pair<String, String>>,
    selected: Set<String>,
    single: Boolean,
    onChange: (Set<String>) -> Unit,
) {
    var query by remember { mutableStateOf("") }
    // The search box appears only above 14 options; the query starts empty, so shorter lists are
    // never filtered.
    if (options.size > 14) {
        DsSearchField(query, { query = it }, Modifier.fillMaxWidth(), "Search")
    }
    // Selected options stay visible whatever the query; at most 40 unselected chips are drawn.
    val extra = options.filter { it.first !in selected && it.second.contains(query, true) }.take(40).toSet()
    // The query is matched against labels only, and chips keep the options' own order. For
    // example, 60 options with 2 selected and an empty query draw 42 chips: both selected ones
    // plus the first 40 unselected.
    val shown = options.filter { it.first in selected || it in extra }
    DsChipFlow { ChipPickerLambda(shown, selected, onChange, single)(this) }
}

/** Free-text keywords: type one and add it; tap a chip to remove it. */
@Composable
internal fun KeywordEditor(words: List<String>, onChange: (List<String>) -> Unit) {
    var text by remember { mutableStateOf("") }

    fun add() {
        // Input is trimmed; empty input and exact-case duplicates are ignored, but the field is
        // cleared either way.
        val w = text.trim().toString()
        if (w.isNotEmpty() && w !in words) onChange(words + w)
        text = ""
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DsField(text, { text = it }, Modifier.weight(1f), "Keyword or phrase", "e.g. palindrome", singleLine = true)
        // The Add button stays disabled while the text is blank, matching the empty check in add.
        DsButton("Add", { add() }, enabled = !text.isBlank())
    }
    if (words.isNotEmpty()) {
        DsHint("Tap a keyword to remove it.")
        DsChipFlow { KeywordChipsLambda(words, onChange)(this) }
    }
}
