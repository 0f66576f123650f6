/*
 * Renders the company-interview intelligence screen in Jetpack Compose as a two-tab root over the
 * shared IntelStore state, with an overview list of cards built from the JSON result that state
 * holds. Data moves one way. Cards read state.data, state.points and state.filters. User actions
 * write back only by assigning a new filters copy or by calling drill. Small shared pieces (Kpi,
 * Note, H5, Stat3, IntelCard, ConfBadge, QuestionRow) give the cards one look. Histogram models
 * are built on a background dispatcher after a short delay, so a fast slider drag cancels stale
 * work before it starts.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsAdaptiveGrid
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsDivider
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsTabs
import `fun`.harshit.core.ds.DsTabular
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.bad
import `fun`.harshit.core.ds.diffColor
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textDim
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlin.math.max

/**
 * Company slugs shown as the pick row while the search box is empty. They are matched against
 * filters.companies by slug and named through the same lookup as searched companies, so they must
 * use the same slug form as the companies list.
 */
internal val QUICK = listOf("google","facebook","amazon","microsoft","apple","bloomberg",
    "uber","netflix","nvidia","oracle","adobe","tiktok")

/* ----------------------------- KPI / generic card ----------------------------- */
@Composable
fun Kpi(label: String, value: String, sub: String, modifier: Modifier = Modifier) {
    // Merging descendants under one description makes a screen reader announce the card as one
    // phrase, such as "Questions: 120. 450 total asks", instead of three separate texts.
    DsCard(modifier.semantics(mergeDescendants = true) { contentDescription = "$label: $value. $sub" }) {
        Text(label, color = textLo, style = Ds.type.caption)
        Text(value, color = textHi, style = Ds.type.title.merge(DsTabular))
        Text(sub, color = textDim, style = Ds.type.caption)
    }
}

/**
 * Caption-style secondary text used for card subtitles, status lines and empty-state messages.
 */
@Composable
fun Note(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, color = textLo, style = Ds.type.caption)
}

/**
 * Marked as a heading so screen readers can jump between the plan's day sections and the trend's
 * bucket sections.
 */
@Composable
fun H5(text: String) {
    Text(
        text,
        Modifier.padding(top = Ds.space.s).semantics { heading() },
        color = textHi,
        style = Ds.type.label,
    )
}

/**
 * Label-over-value pair used for the compact per-bucket counts in the trend card.
 */
@Composable
internal fun Stat3(label: String, value: String) {
    Column {
        Text(label, color = textLo, style = Ds.type.caption)
        Text(value, color = textHi, style = Ds.type.heading.merge(DsTabular))
    }
}

/* ----------------------------- Root ----------------------------- */
@Composable
fun IntelScreen(onRunIntelligence: suspend (String) -> JsonElement) {
    // The state comes from IntelStore, not from this composable's remember, so it is not tied to
    // this composition. Only the tab index is saved here.
    val st = IntelStore.state
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Keyed on Unit, so this runs once each time the screen enters composition. The fetch function
    // is attached before any load starts. The initial refresh is skipped when data already exists
    // or a load is in flight, so returning to the screen does not reload cached results.
    LaunchedEffect(Unit) {
        st.attach(onRunIntelligence)
        st.loadCompanies()
        if (st.data == null && !st.loading) st.refresh(true)
    }
    Column(Modifier.fillMaxSize()) {
        val tabs = listOf("Overview", "Predict & Profile")
        // Index 0 shows the overview. Any other index shows the predict tab.
        DsTabs(tabs, tab, { tab = it }, Modifier.padding(horizontal = Ds.space.m))
        // weight(1f) gives the content all the height left under the tabs, which bounds the
        // LazyColumn inside.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (tab == 0) IntelOverview(st) else IntelPredict(st)
        }
    }
}

/* ----------------------------- Shared primitives ----------------------------- */
@Composable
fun IntelCard(
    title: String, modifier: Modifier = Modifier, subtitle: String? = null,
    action: (@Composable () -> Unit)? = null, content: @Composable ColumnScope.() -> Unit
) {
    // The title takes the remaining width through weight, which keeps the optional action pinned
    // to the right edge. The subtitle is drawn only when it is non-null, and content runs inside
    // the card's column scope.
    DsCard(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), color = textHi, style = Ds.type.title)
            action?.invoke()
        }
        if (subtitle != null) Note(subtitle)
        content()
    }
}

@Composable
fun ConfBadge(certainty: String?) {
    // Only "high" and "medium" get their own colours. Anything else, null included, uses textLo. A
    // null label reads "low certainty", while an unknown value such as "unknown" reads "unknown
    // certainty" in the same dim colour.
    val color = when (certainty) {
        "high" -> ok
        "medium" -> amber
        else -> textLo
    }
    DsBadge(text = "${certainty ?: "low"} certainty", color = color)
}

@Composable
private fun LegendDot(label: String, color: Color) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DsBadge(color = color)
        Text(label, color = textLo, style = Ds.type.caption)
    }
}

/* ----------------------------- Question row ----------------------------- */
@Composable
fun QuestionRow(q: JsonElement, right: String? = null, modifier: Modifier = Modifier) {
    val uri = LocalUriHandler.current
    // The meta line is assembled from optional parts, each added only when present, then joined
    // with middle dots. For a question with a topic list and right = "12 asks", the asks text
    // comes after the acceptance part and before the bucket, company and topic parts.
    val slug = js(q, "slug")
    val solved = jb(q, "solved")
    val diff = js(q, "difficulty")
    // Companies without a slug all map to the key "", and associate keeps the last value for a
    // repeated key.
    val names = IntelStore.state.allCompanies.associate { (js(it, "slug") ?: "") to (js(it, "name") ?: "") }
    val meta = buildList {
        jd(q, "acRate")?.let { add(pct(it, 1) + " acc") }
        if (right != null) add(right)
        bucketLabel(js(q, "bucket"))?.let { add("reported $it") }
        companiesAsks(jget(q, "companies"), names).takeIf { it.isNotEmpty() }?.let { add(it) }
        // At most the first three topics are shown, to keep the meta line within its two-line
        // limit.
        val topics = ja(q, "topics").mapNotNull { jtext(it) }.take(3)
        if (topics.isNotEmpty()) add(topics.joinToString(", ") { prettySlug(it) })
    }.joinToString(" \u00b7 ")
    // The minimum height keeps the row at touch-target size even when its text is short.
    var rowMod = modifier.fillMaxWidth().heightIn(min = Ds.size.minTouch)
    // Rows without a slug are not pressable. When problemUrl returns null, the click does nothing.
    if (slug != null) {
        rowMod = rowMod.dsPressable(
            onClick = { problemUrl(slug)?.let { uri.openUri(it) } },
            shape = Ds.shape.small,
            label = if (ProblemLinks.isExternal(slug)) "Open on its site" else "Open on LeetCode",
        )
    }
    Row(
        rowMod.padding(vertical = Ds.space.xs),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 44dp column keeps titles aligned across rows whatever the id length. A missing
        // id leaves blank space.
        Text(js(q, "id") ?: "", Modifier.width(44.dp), color = textLo, style = Ds.type.label.merge(DsTabular))
        Column(Modifier.weight(1f)) {
            // The title falls back to the slug, then to an empty string.
            Text(
                js(q, "title") ?: slug ?: "",
                color = textHi,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Ds.type.body,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
                if (diff != null) Text(diff, color = diffColor(diff), style = Ds.type.caption)
                // fill = false lets the meta text shrink and wrap within the remaining width
                // beside the difficulty label without stretching when it is short.
                Text(meta, Modifier.weight(1f, fill = false), color = textLo, maxLines = 2, style = Ds.type.caption)
            }
        }
        if (solved) {
            // The check glyph gets an explicit "Solved" description so assistive tech reads a
            // word, not the symbol.
            Text(
                "\u2713",
                Modifier.semantics { contentDescription = "Solved" },
                color = up,
                style = Ds.type.heading,
            )
        }
    }
}

/* ----------------------------- Filters ----------------------------- */
// A from–to pair of number fields for a range filter; an empty field leaves that end open.
@Composable
internal fun RangePair(
    min: String, max: String, minHint: String, maxHint: String,
    onMin: (String) -> Unit, onMax: (String) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        DsField(min, onMin, Modifier.weight(1f), placeholder = minHint, numeric = true)
        Text("to", style = Ds.type.secondary, color = textLo)
        DsField(max, onMax, Modifier.weight(1f), placeholder = maxHint, numeric = true)
    }
}

/* ----------------------------- Overview ----------------------------- */
@Composable
fun IntelOverview(state: IntelState) {
    val d = state.data
    val f = state.filters
    // Dims the cards to 0.45 alpha only while reloading over existing data. On the first load
    // there is nothing to dim.
    val dim by animateFloatAsState(
        if (state.loading && d != null) 0.45f else 1f, Ds.motion.effectDefault(), label = "intelDim"
    )
    // One modifier is reused by every card so they fade together. The filter bar is not wrapped,
    // so it stays fully opaque and usable during a reload.
    val dimMod = Modifier.graphicsLayer { alpha = dim }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Ds.space.m),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        // The filter bar is always the first item, even before data arrives, so filters can change
        // while loading.
        filterBarItem(state)
        item(key = "status") { if (d != null) Note(summaryLine(d, state)) }
        // With no data yet, the list shows the error or "Loading..." and stops. return@LazyColumn
        // leaves the builder lambda, so no later items are added.
        if (d == null) {
            item(key = "first") { Note(state.error ?: "Loading...") }
            return@LazyColumn
        }
        // An error that arrives while data exists is shown above the previous cards, which stay
        // visible.
        if (state.error != null) {
            item(key = "err") { Text(state.error ?: "", color = bad, style = Ds.type.body) }
        }
        val sm = jo(d, "summary"); val base = jo(d, "baseline")
        // A missing summary counts as zero questions. In that case only the message is shown, and
        // none of the cards below render for an empty match.
        if ((ji(sm, "questions") ?: 0) == 0) {
            item(key = "none") { Note("No questions match these filters.") }
            return@LazyColumn
        }
        // Stable item keys let the list keep each card's saved toggles when items such as the
        // drilldown card appear or disappear around it.
        item(key = "findings") { Box(dimMod) { FindingsCard(d) } }
        item(key = "kpis") { Box(dimMod) { KpiGrid(sm, base) } }
        item(key = "trend") { Box(dimMod) { TrendCard(jo(d, "trend")) } }
        item(key = "hists") { Box(dimMod) { IntelHistograms(state) } }
        item(key = "difficulty") { Box(dimMod) { DifficultyCard(sm, base) } }
        item(key = "topics") { Box(dimMod) { TopicsCard(d, state) } }
        val dd = jo(d, "topicDrilldown")
        // The drilldown card exists only while the data carries topicDrilldown. TopicsCard opens
        // it through state.drill(topic), and its Close action calls drill(null).
        if (dd != null) {
            item(key = "drill") { Box(dimMod) { DrilldownCard(dd, state) } }
        }
        item(key = "reports") { Box(dimMod) { ReportsCard(jo(d, "reports")) } }
        // The compare grid needs a per-company breakdown. The weigh filter decides which share key
        // it reads.
        if (ja(d, "perCompany").isNotEmpty()) {
            item(key = "compare") { Box(dimMod) { CompareCard(d, f.weigh) } }
        }
        item(key = "hot") { Box(dimMod) { HotListCard(d) } }
        item(key = "plan") { Box(dimMod) { PlanCard(jo(d, "plan"), state) } }
        item(key = "end") { Spacer(Modifier.height(Ds.space.m)) }
    }
}

/**
 * Builds "Showing X of Y tagged questions" plus either " (no filters)" or " - " followed by the
 * active filter parts. For example, recency "1,2" with diffs Medium and Hard gives "... - asked in
 * the last 3 months · Medium/Hard". The scope label is included only when companies are picked.
 * Recency values other than the three listed add nothing.
 */
internal fun summaryLine(d: JsonElement, st: IntelState): String {
    val f = st.filters
    val parts = buildList {
        if (f.companies.isNotEmpty()) js(d, "scopeLabel")?.let { add(it) }
        when (f.recency) {
            "1" -> add("asked in the last 30 days")
            "1,2" -> add("asked in the last 3 months")
            "1,2,3" -> add("asked in the last 6 months")
        }
        if (f.diffs.isNotEmpty()) add(f.diffs.joinToString("/"))
        if (f.topics.isNotEmpty()) add(f.topics.joinToString(", ") { prettySlug(it) })
        // An open bound shows a placeholder: idMin "" with idMax "500" reads "Q# 1-500".
        if (f.idMin.isNotEmpty() || f.idMax.isNotEmpty()) {
            add("Q# ${f.idMin.ifEmpty { "1" }}-${f.idMax.ifEmpty { "max" }}")
        }
        if (f.acMin.isNotEmpty() || f.acMax.isNotEmpty()) {
            // acMin "40" with no maximum reads "accept 40-100%".
            add("accept ${f.acMin.ifEmpty { "0" }}-${f.acMax.ifEmpty { "100" }}%")
        }
        if (f.status.isNotEmpty()) add(f.status)
    }
    val tail = if (parts.isEmpty()) " (no filters)" else " - " + parts.joinToString(" \u00b7 ")
    return "Showing ${inum(jd(jo(d, "summary"), "questions"))} of ${inum(jd(jo(d, "baseline"), "questions"))} tagged questions" + tail
}

/* ----------------------------- Histograms ----------------------------- */
@Composable
fun IntelHistograms(state: IntelState) {
    // Keyed on the pointsQuery string, so ensurePoints runs again only when that derived query
    // changes, not on every recomposition.
    LaunchedEffect(state.filters.pointsQuery()) { state.ensurePoints() }
    val pts = state.points
    val useEnc = state.filters.weigh == "enc"
    // Before the first points arrive, the card shows only a loading note, or stays empty when
    // nothing is loading.
    if (pts == null) {
        IntelCard("Distributions", subtitle = "Where in the question list, and at what difficulty, they ask.") {
            if (state.pointsLoading) Note("Loading...")
        }
        return
    }
    // Dims the existing histograms while newer points load, rather than clearing them.
    val dim by animateFloatAsState(
        if (state.pointsLoading) 0.45f else 1f, Ds.motion.effectDefault(), label = "intelHistDim"
    )
    Column(Modifier.graphicsLayer { alpha = dim }, verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
        for ((key, cfg) in IntelHists) {
            // Parsing is remembered per points value and key, so moving a slider does not reparse.
            // A histogram is drawn only when the selection has points, and the baseline may be
            // empty.
            val sel = remember(pts, key) { parsePoints(jget(jo(jo(pts, "summary"), "points"), key)) }
            val base = remember(pts, key) { parsePoints(jget(jo(jo(pts, "baseline"), "points"), key)) }
            if (sel.isNotEmpty()) HistCard(key, cfg, sel, base, useEnc)
        }
    }
}

/** Universal quantitative histogram - smoothed distribution + percentile buckets + summary. */
@Composable
private fun HistCard(key: String, cfg: HistCfg, sel: List<Pair<Double, Double>>,
                     base: List<Pair<Double, Double>>, useEnc: Boolean) {
    // Explicit saveable keys tie each control's value to the histogram key rather than to its
    // position in the loop, so every histogram keeps its own settings.
    var bin by rememberSaveable("bin$key") { mutableFloatStateOf(cfg.defBin.toFloat()) }
    var smooth by rememberSaveable("sm$key") { mutableFloatStateOf(1.5f) }
    var bars by rememberSaveable("bars$key") { mutableStateOf(true) }
    var curve by rememberSaveable("curve$key") { mutableStateOf(true) }
    var norm by rememberSaveable("norm$key") { mutableStateOf(false) }
    var showBase by rememberSaveable("base$key") { mutableStateOf(true) }
    // Snap the slider value to the bin grid.
    val binV = (cfg.binStep * Math.round(bin / cfg.binStep)).coerceIn(cfg.binMin, cfg.binMax)
    // Rounding to one decimal turns 1.46 into round(14.6) = 15, so 1.5. The model keys change only
    // when the value moves by a tenth.
    val smoothV = Math.round(smooth * 10) / 10.0
    // produceState restarts on any key change and cancels the previous coroutine. Changes closer
    // together than 30 ms are therefore dropped before buildHistModel runs on Dispatchers.Default.
    // The held value is not reset on restart, so the last model stays on screen until the next one
    // is ready. It is null only before the first result, which shows "Computing...".
    val selM by produceState<HistModel?>(null, sel, binV, smoothV, useEnc) {
        delay(30)
        value = withContext(Dispatchers.Default) { histModel(cfg, binV, smoothV, sel, useEnc) }
    }
    // The baseline model is computed by its own producer with the same keys, so the two run
    // independently.
    val baseM by produceState<HistModel?>(null, base, binV, smoothV, useEnc) {
        delay(30)
        value = withContext(Dispatchers.Default) { histModel(cfg, binV, smoothV, base, useEnc) }
    }
    val model = selM
    // With digits 0, the value 12.6 formats as "13" plus the unit. Otherwise fnum formats it with
    // cfg.digits digits.
    val fmt = remember(cfg) {
        { v: Double -> (if (cfg.digits > 0) fnum(v, cfg.digits) else Math.round(v).toString()) + cfg.unit }
    }
    IntelCard(cfg.title, subtitle = cfg.note) {
        @Composable
        fun toggle(label: String, on: Boolean, flip: () -> Unit) {
            Text(
                if (on) "\u2713 $label" else label,
                Modifier.clickable { flip() },
                color = if (on) textHi else textLo,
                style = Ds.type.label,
            )
        }
        if (model == null) {
            Note("Computing...")
        } else {
            // Turning off "All companies" passes null for the baseline. baseM may also still be
            // null while it is computing.
            IntelHistogram(cfg, binV, model, if (showBase) baseM else null, bars, curve, norm, "${cfg.title} distribution. Median ${fmt(model.w.median)}")
        }
        Text("Bin size ${fmt(binV)}", color = textLo, style = Ds.type.caption)
        // The slider keeps the raw value, while the label and the model use the snapped binV.
        Slider(bin, { bin = it }, valueRange = cfg.binMin.toFloat()..cfg.binMax.toFloat())
        Text("Smoothing $smoothV", color = textLo, style = Ds.type.caption)
        Slider(smooth, { smooth = it }, valueRange = 0f..3f)
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            toggle("Bars", bars) { bars = !bars }
            toggle("Curve", curve) { curve = !curve }
            toggle("Normalize", norm) { norm = !norm }
            toggle("All companies", showBase) { showBase = !showBase }
        }
    }
}

/* ----------------------------- Compare ----------------------------- */
@Composable
internal fun CompareCard(d: JsonElement, enc: String) {
    val pc = ja(d, "perCompany")
    // Whether `enc` equals "enc" picks which share key is read from every company's topic entries.
    val key = if (enc == "enc") "shareEnc" else "shareQ"
    // top topics by total enc across companies
    val topics = ja(d, "topics").sortedByDescending { jd(it, "enc") ?: 0.0 }
        .take(18).mapNotNull { js(it, "topic") }
    // The largest cell across all companies and topics, floored at 1.0, scales each cell's
    // intensity to v / maxCell. For example, with a maximum of 37, a cell of 18.5 gets 0.5, and an
    // all-zero grid still divides by 1.
    val maxCell = (pc.flatMap { co -> ja(co, "topics").mapNotNull { jd(it, key) } }.maxOrNull() ?: 1.0)
        .coerceAtLeast(1.0)
    intelCardContent@ Unit
    IntelCard(
        "Company vs company",
        subtitle = "Share of each company's asks by topic (darker = heavier). Scroll sideways for more companies.",
    ) {
        @Composable
        fun Row3(label: String, values: List<String>, header: Boolean = false) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    label, Modifier.width(120.dp), color = textHi, maxLines = 2,
                    style = if (header) Ds.type.label else Ds.type.secondary,
                )
                for (v in values) {
                    Text(v, Modifier.width(76.dp), color = textHi, maxLines = 1, style = Ds.type.label.merge(DsTabular))
                }
            }
        }

        // Share of hard questions among all difficulty counts of one company.
        fun hard(co: JsonElement): String {
            val dif = jo(co, "difficulty")
            val tot = (jd(jo(dif, "Easy"), "q") ?: 0.0) + (jd(jo(dif, "Medium"), "q") ?: 0.0) +
                (jd(jo(dif, "Hard"), "q") ?: 0.0)
            // Worked example: Easy 10, Medium 25, Hard 15 gives 15 / 50 × 100 = 30, so "30%". With
            // no counts the divisor becomes 1 and the result is "0%".
            return "${Math.round((jd(jo(dif, "Hard"), "q") ?: 0.0) / (if (tot > 0) tot else 1.0) * 100)}%"
        }

        // One scroll state on the whole column makes the header, stat rows and topic rows scroll
        // sideways together.
        Column(
            Modifier.horizontalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
        ) {
            Row3("", pc.map { js(it, "name") ?: "" }, header = true)
            Row3("Questions", pc.map { inum(jd(it, "questions")) })
            // A missing median shows "-" instead of a number.
            Row3("Median Q#", pc.map { co -> jd(co, "medianId")?.let { Math.round(it).toString() } ?: "-" })
            Row3("Q# > 2000", pc.map { pct(jd(it, "pctIdOver2000")) })
            Row3("Median accept.", pc.map { pct(jd(it, "medianAcRate")) })
            Row3("Hard share", pc.map { hard(it) })
            for (topic in topics) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        prettySlug(topic), Modifier.width(120.dp), color = textHi, maxLines = 2,
                        style = Ds.type.secondary,
                    )
                    for (co in pc) {
                        // A company without this topic gets 0.0, shown as "0%" with the lightest
                        // cell.
                        val v = jd(ja(co, "topics").firstOrNull { js(it, "topic") == topic }, key) ?: 0.0
                        IntelHeatCell(
                            fnum(v, 0) + "%", v / maxCell, violet,
                            Modifier.width(76.dp).padding(horizontal = 2.dp),
                        )
                    }
                }
            }
        }
    }
}

/* ----------------------------- Findings ----------------------------- */
@Composable
internal fun FindingsCard(d: JsonElement) {
    IntelCard(
        "Key findings",
        subtitle = listOfNotNull(js(d, "scopeLabel"), js(d, "windowLabel")).joinToString(" \u00b7 "),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            for (f in ja(d, "findings")) {
                val kind = js(f, "kind")
                // Each finding kind maps to a colour, and unknown kinds use violet. A caveat is
                // also written in dimmer text.
                val color = when (kind) {
                    "caveat" -> amber
                    "falling" -> bad
                    "rising" -> ok
                    "over" -> ok
                    "under" -> bad
                    else -> violet
                }
                Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
                    // The top padding moves the dot down beside the first text line instead of the
                    // row's top edge.
                    DsBadge(Modifier.padding(top = Ds.space.s), color = color)
                    Text(
                        js(f, "text") ?: "",
                        color = if (kind == "caveat") textLo else textHi,
                        style = Ds.type.body,
                    )
                }
            }
        }
    }
}

@Composable
internal fun KpiGrid(sm: JsonElement?, base: JsonElement?) {
    val d = jo(sm, "difficulty")
    // A missing difficulty count is treated as zero.
    fun q(k: String) = jd(jo(d, k), "q") ?: 0.0
    // tq is floored to 1 so the hard share reads 0% when there are no counts. For example, Easy
    // 20, Medium 50, Hard 30 gives tq = 100 and a "30%" hard share.
    val tq = (q("Easy") + q("Medium") + q("Hard")).let { if (it > 0) it else 1.0 }
    fun med(e: JsonElement?, key: String) = jd(e, key)?.let { Math.round(it).toString() } ?: "-"
    val questions = jd(sm, "questions") ?: 0.0
    val items = listOf(
        Triple("Questions", inum(questions), "${inum(jd(sm, "encounters"))} total asks"),
        Triple("Median Q#", med(sm, "medianId"), "all cos: ${med(base, "medianId")}"),
        Triple("Q# above 2000", pct(jd(sm, "pctIdOver2000")), "all cos: " + pct(jd(base, "pctIdOver2000"))),
        Triple("Median accept.", pct(jd(sm, "medianAcRate")), "all cos: " + pct(jd(base, "medianAcRate"))),
        Triple(
            "Hard share", "${Math.round(q("Hard") / tq * 100)}%",
            "${inum(q("Easy"))}E / ${inum(q("Medium"))}M / ${inum(q("Hard"))}H",
        ),
        Triple(
            "You solved",
            if (questions > 0) "${Math.round((jd(sm, "solved") ?: 0.0) / questions * 100)}%" else "-",
            "${inum(jd(sm, "solved"))} of ${inum(questions)}",
        ),
        Triple(
            "Median contest rating", med(sm, "medianContestRating"),
            "${inum(jd(sm, "ratedCount"))} rated questions",
        ),
    )
    // Each grid cell index maps back to `items` by position.
    DsAdaptiveGrid(items.size, Modifier, 140.dp, 3, Ds.space.s) { i ->
        Kpi(items[i].first, items[i].second, items[i].third, Modifier.fillMaxWidth())
    }
}

/* ----------------------------- Trend ----------------------------- */
@Composable
internal fun TrendCard(tr: JsonElement?) {
    // The card is omitted when the trend or its buckets are missing.
    if (tr == null || ja(tr, "buckets").isEmpty()) return
    var expanded by rememberSaveable { mutableStateOf(false) }
    val buckets = ja(tr, "buckets")
    IntelCard(
        "How it's changing",
        subtitle = "Questions grouped by the last time they were reported, older to newer. \u25cf marks a statistically meaningful change, not noise. Compare the newest group with the oldest to see where interviews are heading.",
        action = { ConfBadge(js(tr, "confidence")) },
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.m)) {
            // One count per bucket, in the order the buckets arrive.
            for (b in buckets) Stat3(js(b, "label") ?: "", inum(jd(b, "q")))
        }
        if (expanded) {
            for (b in buckets) {
                H5(js(b, "label") ?: "")
                for (t in ja(b, "topics")) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(prettySlug(js(t, "topic") ?: ""), Modifier.weight(1f), color = textHi, style = Ds.type.body)
                        Text(
                            (if (jb(t, "significant")) "\u25cf " else "") + pct(jd(t, "share")),
                            color = textHi,
                            style = Ds.type.label.merge(DsTabular),
                        )
                    }
                }
            }
        }
        Text(
            if (expanded) "Show less" else "Show topics",
            Modifier.clickable { expanded = !expanded },
            color = violet,
            style = Ds.type.label,
        )
    }
}

/* ----------------------------- Topics ----------------------------- */
@Composable
internal fun TopicsCard(d: JsonElement, state: IntelState) {
    var details by rememberSaveable { mutableStateOf(false) }
    // The weigh filter switches the sort key, share, baseline share and lift keys together, so
    // every number on a row uses the same weighting.
    val enc = state.filters.weigh == "enc"
    val shareKey = if (enc) "shareEnc" else "shareQ"
    val baseKey = if (enc) "baseShareEnc" else "baseShareQ"
    val liftKey = if (enc) "liftEnc" else "liftQ"
    val topics = ja(d, "topics").sortedByDescending { jd(it, if (enc) "enc" else "q") ?: 0.0 }
    // Bars are scaled against the largest share, floored at 1.0. Shares of 40 and 20 give bars of
    // 1.0 and 0.5.
    val maxShare = max(1.0, topics.maxOfOrNull { jd(it, shareKey) ?: 0.0 } ?: 1.0)
    IntelCard(
        "Topics - what they ask",
        subtitle = "Bar = share of this selection, tick = all companies. \"vs others\" = how much more or less than average. Trend = change in share of asks, last 3 months vs older, in points. Tap a topic to break it into clusters.",
    ) {
        for (t in topics) {
            // Topics without a name are skipped.
            val topic = js(t, "topic") ?: continue
            val share = jd(t, shareKey) ?: 0.0
            Column(
                Modifier.fillMaxWidth().clickable { state.drill(topic) },
                verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(prettySlug(topic), Modifier.weight(1f), color = textHi, style = Ds.type.body)
                    Text(pct(share), color = textHi, style = Ds.type.label.merge(DsTabular))
                }
                IntelBar(share / maxShare)
                if (details) {
                    Note("vs others ${fnum(jd(t, liftKey), 1)}x \u00b7 all companies ${pct(jd(t, baseKey))}")
                }
            }
        }
        Text(
            if (details) "Hide details" else "Show details",
            Modifier.clickable { details = !details },
            color = violet,
            style = Ds.type.label,
        )
    }
}

/* ----------------------------- Plan ----------------------------- */
@Composable
internal fun PlanCard(p: JsonElement?, state: IntelState) {
    val f = state.filters
    // The fields are seeded from the filters once. Without a key, they keep their text when days
    // or perDay change elsewhere.
    var daysText by rememberSaveable { mutableStateOf(f.days.toString()) }
    var perDayText by rememberSaveable { mutableStateOf(f.perDay.toString()) }
    val days = ja(p, "days")
    val ndays = days.size
    val totalP = days.sumOf { ja(it, "problems").size }
    val totalMin = days.sumOf { jd(it, "minutes") ?: 0.0 }
    val subtitle = if (days.isEmpty()) "Nothing unsolved left in this selection - nice." else {
        // A shortfall note appears only when fewer days were filled than requested. For example,
        // requestedDays 14 with 9 days gives "Only 9 days could be filled (you asked for 14)...".
        val short = ji(p, "requestedDays")?.takeIf { it > ndays }?.let { req ->
            " Only $ndays days could be filled (you asked for $req) because only " +
                inum(jd(p, "candidates")) + " unsolved candidates remain."
        } ?: ""
        "$totalP unsolved questions, about ${Math.round(totalMin / 60)}h in total, for the current selection. " +
            (js(p, "note") ?: "") + " Change the company or recency filters to retarget it." + short
    }
    IntelCard(
        title = if (days.isEmpty()) "Your practice plan" else "Your $ndays-day practice plan",
        subtitle = subtitle,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                daysText, { daysText = it.filter(Char::isDigit) }, Modifier.weight(1f),
                label = { Text("Days") }, singleLine = true,
            )
            OutlinedTextField(
                perDayText, { perDayText = it.filter(Char::isDigit) }, Modifier.weight(1f),
                label = { Text("Per day") }, singleLine = true,
            )
            Text(
                "Apply",
                Modifier.clickable {
                    state.update(true) { f.copy(
                        days = daysText.toIntOrNull() ?: f.days,
                        perDay = perDayText.toIntOrNull() ?: f.perDay,
                    ) }
                },
                color = violet,
                style = Ds.type.label,
            )
        }
        for ((i, day) in days.withIndex()) {
            // Days are numbered from 1, in list order.
            H5("Day ${i + 1} \u00b7 ${inum(jd(day, "minutes"))} min")
            for (q in ja(day, "problems")) {
                QuestionRow(q)
                DsDivider()
            }
        }
    }
}

/* ----------------------------- Difficulty ----------------------------- */
@Composable
internal fun DifficultyCard(s: JsonElement?, b: JsonElement?) {
    // A missing count for a difficulty label is treated as zero.
    fun dq(d: JsonElement?, l: String) = jd(jo(jo(d, "difficulty"), l), "q") ?: 0.0
    val rec = jo(s, "recency")
    // The "6+ months" bucket appears only when it has questions. The other three are always shown,
    // even at zero.
    val labels = listOf("1" to "Last 30 days", "2" to "1-3 months ago",
        "3" to "3-6 months ago", "4" to "6+ months ago")
        .filter { it.first != "4" || (jd(jo(rec, "4"), "q") ?: 0.0) > 0 }
    // Bars are fractions of the shown buckets' total, floored at 1. Counts of 30, 10 and 10 give
    // 0.6, 0.2 and 0.2.
    val recTot = max(1.0, labels.sumOf { jd(jo(rec, it.first), "q") ?: 0.0 })
    IntelCard("Difficulty & freshness") {
        Text("This selection", color = textHi, style = Ds.type.label)
        // Both stacks take their counts in the order Easy, Medium, Hard, the same order as the
        // legend below.
        IntelStack(dq(s, "Easy"), dq(s, "Medium"), dq(s, "Hard"), heightDp = 12.dp)
        Text("All companies", Modifier.padding(top = Ds.space.xs), color = textHi, style = Ds.type.label)
        IntelStack(dq(b, "Easy"), dq(b, "Medium"), dq(b, "Hard"), heightDp = 12.dp)
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.m)) {
            LegendDot("Easy", ok)
            LegendDot("Medium", amber)
            LegendDot("Hard", bad)
        }
        H5("Most recent time each question was asked")
        for ((k, lab) in labels) {
            val v = jd(jo(rec, k), "q") ?: 0.0
            Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                Row {
                    Text(lab, Modifier.weight(1f), color = textHi, style = Ds.type.body)
                    Text(inum(v), color = textHi, style = Ds.type.label.merge(DsTabular))
                }
                IntelBar(v / recTot)
            }
        }
    }
}

/* ----------------------------- Drilldown ----------------------------- */
@Composable
internal fun DrilldownCard(d: JsonElement, state: IntelState) {
    var showQuestions by rememberSaveable { mutableStateOf(false) }
    val clusters = ja(d, "clusters")
    // Bars scale against the most-asked cluster. With no clusters, or all zero, the divisor is
    // 1.0.
    val maxV = clusters.maxOfOrNull { jd(it, "enc") ?: 0.0 }?.coerceAtLeast(1.0) ?: 1.0
    IntelCard(
        "${prettySlug(js(d, "topic") ?: "")} - clusters",
        subtitle = "${clusters.size} clusters, ${inum(jd(d, "total"))} questions. Which kinds of ${prettySlug(js(d, "topic") ?: "")} problems this selection asks, grouped by similarity and ordered by how often they are asked. Bar = times asked.",
        action = {
            Text("Close", Modifier.clickable { state.drill(null) }, color = textLo, style = Ds.type.label)
        },
    ) {
        for (c in clusters) {
            Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(js(c, "label") ?: "", Modifier.weight(1f), color = textHi, style = Ds.type.body)
                    Text(inum(jd(c, "enc")), color = textHi, style = Ds.type.label.merge(DsTabular))
                }
                IntelBar((jd(c, "enc") ?: 0.0) / maxV)
                if (showQuestions) {
                    // When the toggle is on, each cluster's questions are listed under its bar.
                    for (q in ja(c, "q")) QuestionRow(q)
                }
            }
        }
        Text(
            if (showQuestions) "Hide questions" else "Show questions",
            Modifier.clickable { showQuestions = !showQuestions },
            color = violet,
            style = Ds.type.label,
        )
    }
}

/* ----------------------------- Reports ----------------------------- */
@Composable
internal fun ReportsCard(r: JsonElement?) {
    val uri = LocalUriHandler.current
    // A report object without "total" is treated as having no reports, and the card shows only its
    // subtitle.
    if (r == null || jd(r, "total") == null) {
        IntelCard(
            "Real interview reports",
            subtitle = "No interview-experience posts collected for this selection yet.",
        ) {}
        return
    }
    // Each byRound entry becomes its key followed by its text value, and the entries are joined
    // with middle dots.
    val rounds = jentries(jo(r, "byRound")).joinToString(" \u00b7 ") { "${it.first} ${jtext(it.second)}" }
    IntelCard(
        "Real interview reports",
        subtitle = inum(jd(r, "total")) + " reports (LeetCode Discuss, Reddit, YouTube...), " +
            inum(jd(r, "recentCount")) + " in the last 4 months." +
            (if (rounds.isNotEmpty()) " Rounds: $rounds." else ""),
    ) {
        for (post in ja(r, "posts")) {
            val url = js(post, "url")
            Column(
                Modifier.fillMaxWidth().then(if (url != null) Modifier.clickable { uri.openUri(url) } else Modifier),
            ) {
                Text(
                    js(post, "title") ?: "",
                    color = textHi,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Ds.type.body,
                )
                // Missing source, round or date parts are dropped from the line.
                Note(listOfNotNull(js(post, "source"), js(post, "round"), js(post, "date")).joinToString(" \u00b7 "))
            }
            DsDivider()
        }
    }
}

/* ----------------------------- Hot list ----------------------------- */
@Composable
internal fun HotListCard(d: JsonElement) {
    // Solved questions are removed first, then the first 40 of the remaining list are kept, in the
    // order given.
    val unsolved = ja(d, "questions").filter { !jb(it, "solved") }.take(40)
    val sm = jo(d, "summary")
    IntelCard(
        "Unsolved hot list",
        subtitle = "Top ${unsolved.size} by times asked. " +
            inum((jd(sm, "questions") ?: 0.0) - (jd(sm, "solved") ?: 0.0)) + " unsolved in this selection.",
    ) {
        if (unsolved.isEmpty()) {
            Text("Nothing unsolved among the most-asked questions here.", color = textLo, style = Ds.type.body)
        }
        for (q in unsolved) {
            // The asks count is passed as QuestionRow's right-hand text, so it appears in the meta
            // line.
            QuestionRow(q, inum(jd(q, "enc")) + " asks")
            DsDivider()
        }
    }
}
