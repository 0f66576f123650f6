/*
 * Renders the prediction screen from one JSON result. IntelPredict watches an IntelState, asks for
 * a model refresh when it first appears, and lays out a LazyColumn of cards. Each card reads its
 * own keyed section of the result: profile, mix, predictability, heat, rules, model, pairs or
 * caveats. This file derives the values each card needs, such as skew labels, coverage curves, bar
 * scales and simulator rows, and passes them to separate content functions that draw the card
 * bodies. Missing fields fall back to empty text, zero or "typical". While a new result is being
 * computed, every section fades through one shared alpha modifier.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.bad
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textDim
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import kotlinx.serialization.json.JsonElement
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Draws one bullet line: a violet badge next to body text, separated by the small Ds spacing step.
 */
@Composable
internal fun Bullet(s: String) = Row(
    horizontalArrangement = Arrangement.spacedBy(Ds.space.s)
) {
    DsBadge(Modifier.padding(top = Ds.space.s), color = violet)
    Text(
        s,
        color = textHi,
        style = Ds.type.body
    )
}

// ── Cards ───────────────────────────────────────────────────────────────────

@Composable
internal fun Caveats(result: JsonElement) {
    val meta = result.jo("meta")
    IntelCard("Method, strengths and limits", subtitle = "Read this before betting your prep on any number above.") {
        for (c in result.ja("caveats")) {
            // A caveat marked good gets a tick in the up colour; any other caveat gets an amber
            // "!". Both sit in a fixed 18dp column, so every caveat text starts at the same x.
            val good = c.jb("good")
            Row(
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s)
            ) {
                Text(
                    if (good) "✓" else "!",
                    color = if (good) up else warn,
                    style = Ds.type.heading,
                    modifier = Modifier.width(18.dp)
                )
                Text(
                    c.js("text") ?: "",
                    color = textHi,
                    style = Ds.type.body
                )
            }
        }
        // The footnote repeats the compute time, catalog size and minimum-report threshold from
        // meta, so the reader can judge the numbers above against them.
        Note(
            "Computed in ${meta.js("computeMs")} ms from ${inum(meta.jd("catalogSize"))} questions. \"Asked\" = at least ${meta.js("minAsks")} reports in the selected window. Company tags are crowd-sourced, and LeetCode keeps only the last window each question was reported in, so older-vs-recent compares \"still in rotation\" with \"gone quiet\", not a true history."
        )
    }
}

@Composable
internal fun Headline(result: JsonElement) {
    val overall = result.jo("profile").jo("overall")
    val diff = result.jo("mix").jo("difficulty")
    val pred = result.jo("predictability")
    val meta = result.jo("meta")
    val acceptance = overall.jo("ac")
    val id = overall.jo("id")
    val catalogAc = overall.jo("catalogAc")
    val rating = overall.jo("rating")
    val med = acceptance.jd("p50")
    val catMed = catalogAc.jd("p50")
    // Median acceptance of the asked questions vs the catalog median, with a 2-point dead zone
    val skew = if (med != null && catMed != null) {
        // Example: an asked median of 55 against a catalog median of 52 is above 52 + 2, so it
        // reads "friendlier-than-average". A median of 53 stays "typical". If either median is
        // missing, the label is also "typical".
        when {
            med > catMed + 2.0 -> "friendlier-than-average"
            med < catMed - 2.0 -> "harder-than-average"
            else -> "typical"
        }
    } else {
        "typical"
    }
    val scope = meta.js("scope")
    // The title falls back to an empty scope. The trailing badge shows the predictability level
    // after conf normalises it, so any unrecognised level shows as low.
    IntelCard(
        "What to expect - ${scope ?: ""}",
        subtitle = "Based on ${inum(meta.jd("askedQuestions"))} questions with at least ${meta.js("minAsks")} reports in the window (of ${inum(meta.jd("catalogSize"))} in the catalog).",
        action = { ConfBadge(conf(pred.js("level"))) }
    ) {
        // The extracted sections, the skew label and the catalog median all go to headlineContent,
        // which draws the card body.
        headlineContent(acceptance, catalogAc, skew, id, diff, rating, pred, catMed, overall)
    }
}

@Composable
internal fun HeatMap(result: JsonElement) {
    // When meta has no baseRate, base is 0. Every shown cell then has rate >= base and is coloured
    // green.
    val base = result.jo("meta").jd("baseRate") ?: 0.0
    // Column headers come from the band labels. The header row uses the same 64dp width per column
    // as the cells below it.
    val bands = result.jo("heat").ja("bands").mapNotNull { b -> b.jtext() }
    IntelCard(
        "Topic × acceptance heatmap",
        subtitle = "Each cell: % of questions in that topic AND acceptance band that are being asked (small number = how many questions in the cell). Green = more likely than the ${fnum(base, 1)}% average, red = less. Scroll sideways."
    ) {
        // The grid scrolls sideways because a 120dp label column plus 64dp per band soon exceeds
        // the screen width.
        Column(
            Modifier.horizontalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Topic \\ acceptance",
                    color = textLo,
                    style = Ds.type.caption,
                    modifier = Modifier.width(120.dp)
                )
                for (b in bands) Text(
                    b,
                    color = textLo,
                    style = Ds.type.caption.merge(dsTabular),
                    modifier = Modifier.width(64.dp)
                )
            }
            for (row in result.jo("heat").ja("rows")) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        row.js("label") ?: "",
                        color = textHi,
                        style = Ds.type.secondary,
                        maxLines = 2,
                        modifier = Modifier.width(120.dp)
                    )
                    for (cell in row.ja("cells")) {
                        // A cell with no n counts as 0, so it falls under the threshold and shows
                        // a dash.
                        val n = cell.jd("n") ?: 0.0
                        // Cells with fewer than 8 questions are too small to show a rate
                        if (n < 8) {
                            Text(
                                "-",
                                color = textDim,
                                style = Ds.type.label,
                                modifier = Modifier.width(64.dp)
                            )
                        } else {
                            val rate = cell.jd("rate") ?: 0.0
                            // Intensity grows with distance from the base rate. With base 10%, a
                            // 45% cell gives 35 × 1.4 / 70 = 0.7, and a 50-point gap gives 1.0.
                            // Colour shows only which side of the base the cell is on, and a rate
                            // equal to base counts as green. The 60dp width plus 2dp padding on
                            // each side adds up to 64dp, matching the header and the dash cells.
                            IntelHeatCell(
                                text = "${rate.roundToLong()}%",
                                intensity = abs(rate - base) * 1.4 / 70.0,
                                color = if (rate >= base) ok else bad,
                                modifier = Modifier.padding(horizontal = 2.dp).width(60.dp),
                                label = n.toInt().toString()
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun HitGroup(title: String, rows: List<JsonElement>, base: Double) {
    // An empty group draws nothing, not even its heading.
    if (rows.isEmpty()) return
    // All bars in a group share one scale: the largest upper bound or rate in the group, raised to
    // at least the base rate and 1.0 so the base tick always fits. Example: if the highest hi is
    // 12 and base is 15, the scale is 15. A missing hi or rate counts as 0.
    val globalMax = rows.maxOf { r -> maxOf(r.jd("hi") ?: 0.0, r.jd("rate") ?: 0.0) }
    val max = maxOf(1.0, base, globalMax)
    H5(title)
    for (r in rows) {
        IntelHitRow(
            label = r.js("label") ?: "",
            pct = r.jd("rate") ?: 0.0,
            lo = r.jd("lo") ?: 0.0,
            hi = r.jd("hi") ?: 0.0,
            hits = r.ji("hits"),
            total = r.ji("n"),
            ref = base,
            maxPct = max
        )
    }
}

@Composable
internal fun HitRates(result: JsonElement) {
    // base defaults to 0 when meta has no baseRate. It is used in the subtitle and also passed to
    // hitRatesContent together with the model section.
    val base = result.jo("meta").jd("baseRate") ?: 0.0
    val model = result.jo("model")
    IntelCard(
        "Hit rates - how likely is a question to be asked?",
        subtitle = "Over every question in the catalog: the % being asked (at least ${result.jo("meta").js("minAsks")} reports). The amber tick is the overall average (${fnum(base, 1)}%); the thin band is a 95% confidence interval, so small groups don't look more certain than they are."
    ) {
        hitRatesContent(result, base, model)
    }
}

@Composable
fun IntelPredict(state: IntelState) {
    // Keyed on Unit, this effect runs refreshModel(false) once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) { state.refreshModel(false) }
    val model = state.model
    // Alpha moves to 0.45 only while a refresh runs and an earlier result is still on screen. On
    // the first load model is null, so alpha stays at 1.
    val dim by animateFloatAsState(
        targetValue = if (state.modelLoading && model != null) 0.45f else 1f,
        animationSpec = Ds.motion.effectDefault(),
        label = "intelModelDim"
    )
    // Sections fade while a new model is being computed
    val dimmed = Modifier.graphicsLayer { alpha = dim }
    // Item keys are fixed strings, so each section keeps its identity when error, busy or
    // regression items appear or disappear around it.
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Ds.space.m),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m)
    ) {
        // Filters and controls always come first, even before any result exists, because they
        // drive the next run.
        item("filters") { filtersContent(state) }
        item("controls") { ModelControls(state) }
        // Without a model, only the first-run prompt follows and the rest of the list is skipped.
        if (model == null) {
            item("first") { firstRunContent(state) }
            return@LazyColumn
        }
        // Error and busy notices sit above the previous results and do not replace them.
        if (state.modelError != null) {
            item("err") { modelErrorContent(state) }
        }
        if (state.modelLoading) {
            item("busy") { busyContent() }
        }
        // A result that has an error but no profile gets its own short item, and the list stops
        // there before any card is added.
        if (model.js("error") != null && model.jo("profile") == null) {
            item("short") { shortResultContent(model) }
            return@LazyColumn
        }
        // Each card is wrapped in a Box with the shared dimmed modifier, so all sections fade
        // together during a refresh.
        item("head") { Box(dimmed) { Headline(model) } }
        item("pred") { Box(dimmed) { Predictability(model) } }
        item("sim") { Box(dimmed) { Simulator(model) } }
        item("bands") { Box(dimmed) { TopicBands(model) } }
        item("hit") { Box(dimmed) { HitRates(model) } }
        item("heat") { Box(dimmed) { HeatMap(model) } }
        item("rules") { Box(dimmed) { Rules(model) } }
        // The regression card and the likely and sleeping lists appear only when the result has a
        // model section. They receive that section, not the whole result.
        model.jo("model")?.let { reg ->
            item("reg") { Box(dimmed) { Regression(reg) } }
        }
        model.jo("model")?.let { reg ->
            item("likely") { likelyContent(dimmed, reg) }
            item("sleep") { sleepContent(dimmed, reg) }
        }
        item("hot30") { hot30Content(dimmed, model) }
        item("quiet") { quietContent(dimmed, model) }
        item("pairs") { Box(dimmed) { Pairs(model) } }
        item("cav") { Box(dimmed) { Caveats(model) } }
        item("end") { endContent() }
    }
}

@Composable
internal fun ModelControls(state: IntelState) {
    IntelCard("What counts as \"asked\"") { modelControlsContent(state) }
}

// ── Pairs / Regression ──────────────────────────────────────────────────────

@Composable
internal fun Pairs(result: JsonElement) {
    // An empty pairs list shows one placeholder line, and the loop below then draws nothing.
    val pairs = result.ja("pairs")
    IntelCard("Topic combinations that show up together", subtitle = "Tag pairs on asked questions. Lift = how over-represented the pair is among asked questions vs the whole catalog.") {
        if (pairs.isEmpty()) Text("No pairs to show.", color = textLo, style = Ds.type.body)
        for (p in pairs) {
            val lift = p.jd("lift")
            Row(
                Modifier.fillMaxWidth().padding(vertical = Ds.space.xs),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        p.js("pair") ?: "",
                        color = textHi,
                        style = Ds.type.body
                    )
                    Text(
                        pct(p.jd("share"), 1) + " of asks · ${p.js("questions")} questions",
                        color = textLo,
                        style = Ds.type.caption.merge(dsTabular)
                    )
                }
                // Lift is printed to two decimals and coloured by liftClass: 1 uses the up colour,
                // -1 the down colour, and anything else the dim text colour.
                Text(
                    fnum(lift, 2) + "x",
                    color = when (liftClass(lift)) {
                        1 -> up
                        -1 -> down
                        else -> textLo
                    },
                    style = Ds.type.label.merge(dsTabular)
                )
            }
        }
    }
}

@Composable
internal fun Predictability(result: JsonElement) {
    val pr = result.jo("predictability")
    val coverage = pr.ja("coverage")
    // Coverage curve points, starting at the origin
    val curve = listOf(0.0 to 0.0) + coverage.mapNotNull { c ->
        val n = c.jd("n")
        val p = c.jd("pct")
        if (n != null && p != null) n to p else null
    }
    // Looks for a coverage point with n exactly 100. If there is none, the "top 100" figure is
    // built from null.
    val top100 = coverage.firstOrNull { c -> c.jd("n") == 100.0 }
    // Each row is a triple of label, formatted value and note for predictabilityContent. The "top
    // 10" figure is taken from the first coverage point, whatever its n.
    val rows = listOf(
        Triple(
            "Questions for 50% of asks",
            inum(pr.jd("questionsFor50")),
            "top 10 = " + pct(coverage.firstOrNull()?.jd("pct")) + ", top 100 = " + pct(top100?.jd("pct"))
        ),
        Triple(
            "Questions for 80%",
            inum(pr.jd("questionsFor80")),
            "of all reports"
        ),
        Triple(
            "Topic-mix stability",
            pct(pr.jd("topicMixStability")),
            "recent vs older period"
        ),
        Triple(
            "Difficulty-mix stability",
            pct(pr.jd("difficultyMixStability")),
            "recent vs older period"
        ),
        Triple(
            "Model accuracy (AUC)",
            fnum(pr.jd("modelAuc"), 2),
            "0.5 = coin flip"
        ),
        Triple("Topic spread", fnum(pr.jd("topicEntropy"), 2), "0 = one topic, 1 = evenly spread")
    )
    IntelCard(
        "How predictable is it?",
        subtitle = "If a few questions cover most reports and the mix hasn't drifted, preparing narrowly pays off."
    ) {
        predictabilityContent(rows, curve, coverage)
    }
}

@Composable
internal fun QList(title: String, hint: String, list: List<JsonElement>, highlightSingle: Boolean) {
    // Expanded state is saved under a key built from the title, so each list keeps its open or
    // closed state across recreation. Lists start collapsed.
    val open = rememberSaveable("ql$title") { mutableStateOf(false) }
    IntelCard(title, subtitle = hint) { qListContent(list, open, highlightSingle) }
}

@Composable
internal fun Regression(result: JsonElement) {
    val onlySig = rememberSaveable { mutableStateOf(true) }
    val auc = result.jo("auc")
    // Whichever branch is taken, at most 16 effects are shown.
    val effects = (if (onlySig.value) result.ja("effects").filter { e -> e.jb("significant") } else result.ja("effects")).take(16)
    // A calibration pair (predicted, actual) is kept only when both values are present.
    val calib = result.ja("calibration").mapNotNull { c ->
        val p = c.jd("predicted")
        val a = c.jd("actual")
        if (p != null && a != null) p to a else null
    }
    val intens = result.jo("intensity")
    IntelCard(
        "Regression models",
        subtitle = "Logistic regression: \"will this question be asked?\" fitted on ${inum(result.jd("n"))} questions (${inum(result.jd("positives"))} asked) using acceptance, difficulty, question #, premium flag and topic indicators. Accuracy is from 5-fold cross-validation (each question is scored by a model that never saw it)."
    ) {
        regressionContent(auc, result, calib, onlySig, effects, intens)
    }
}

@Composable
internal fun RegressionAuc(title: String, auc: Double?, sub: String) {
    // A missing AUC hides the whole block, including its title and note.
    if (auc == null) return
    // Example: an AUC of 0.8 fills (0.8 − 0.5) / 0.5 = 0.6 of the bar.
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Row {
            Text(
                title,
                color = textHi,
                style = Ds.type.body,
                modifier = Modifier.weight(1f)
            )
            Text(
                fnum(auc, 2),
                color = textHi,
                style = Ds.type.label.merge(dsTabular)
            )
        }
        // 0.5 (coin flip) maps to an empty bar, 1.0 to a full one
        IntelBar(frac = (auc - 0.5) / 0.5)
        Note(sub)
    }
}

@Composable
internal fun Rules(result: JsonElement) {
    val rules = result.jo("rules")
    // The subtitle's average comes from rules.baseRate, not from meta.baseRate as in the other
    // cards.
    IntelCard("Rules the data supports", subtitle = "Combinations of topic, difficulty, acceptance tier and era whose hit rate is clearly above or below the ${fnum(rules.jd("baseRate"), 1)}% average, judged by the edge of the 95% interval with at least 15 questions, so these aren't small-sample flukes.") {
        H5("Likely to come up")
        val likely = rules.ja("likely")
        // Each list shows a placeholder when it is empty. Otherwise each rule gets a rulesItem
        // whose likely flag matches the heading above it.
        if (likely.isEmpty()) Text("No combination clears the bar.", color = textLo, style = Ds.type.body) else for (r in likely) rulesItem(r, likely = true)
        H5("Unlikely - deprioritise")
        val unlikely = rules.ja("unlikely")
        if (unlikely.isEmpty()) Text("None.", color = textLo, style = Ds.type.body) else for (r in unlikely) rulesItem(r, likely = false)
    }
}

@Composable
private fun rulesItem(rule: JsonElement, likely: Boolean) = Column(Modifier.fillMaxWidth().padding(vertical = Ds.space.xs)) {
    Text(
        rule.js("label") ?: "",
        color = textHi,
        style = Ds.type.label
    )
    // Likely rules print ≥ before the safe lift and use the up colour. Unlikely rules print ≤ and
    // use the down colour. A missing label shows as empty text.
    Text(
        "${fnum(rule.jd("rate"), 0)}% of ${rule.js("n")} such questions are asked (${if (likely) "≥" else "≤"} ${fnum(rule.jd("safeLift"), 2)}x average, conservative)",
        color = if (likely) up else down,
        style = Ds.type.caption
    )
}

// ── Simulator ───────────────────────────────────────────────────────────────

@Composable
internal fun Simulator(result: JsonElement) {
    // Loop length is saved as a float that starts at 4. n rounds it and clamps it to 1..12, so 4.6
    // gives 5 and a stored 0 gives 1.
    val loopLen = rememberSaveable { mutableFloatStateOf(4f) }
    val n = loopLen.floatValue.roundToInt().coerceIn(1, 12)
    val difficulty = result.jo("mix").jo("difficulty")
    val rows = mutableListOf<Pair<String, Double>>()
    // Three difficulty rows come first, then up to 14 topic rows, for at most 17. Each row pairs a
    // label with atLeastOne of its share over n questions. A missing share counts as 0.0.
    for (d in listOf("Easy", "Medium", "Hard")) rows.add("At least one $d" to atLeastOne(difficulty.jd(d) ?: 0.0, n))
    for (t in result.jo("mix").ja("topics").take(14)) rows.add("At least one ${t.js("label") ?: ""}" to atLeastOne(t.jd("share") ?: 0.0, n))
    // The subtitle shows the clamped n, not the raw saved value.
    IntelCard("Interview simulator", subtitle = "What a loop of $n questions is likely to contain.") {
        simulatorContent(loopLen, n, rows)
    }
}

@Composable
internal fun TopicBands(result: JsonElement) {
    // The topic list starts collapsed. The saved flag is handed to topicBandsContent, which
    // toggles and reads it.
    val showAll = rememberSaveable { mutableStateOf(false) }
    val rows = result.jo("profile").ja("byTopic")
    IntelCard("Question bands - what acceptance to expect", subtitle = "For each topic: the acceptance range of the questions actually asked (whisker 80%, box 50%, tick median) vs the topic's catalog median (◆). Hit rate = share of ALL questions in that topic that are being asked.") {
        topicBandsContent(result, rows, showAll)
    }
}

/**
 * Maps the predictability level to one of three values. Null or any unrecognised string becomes
 * "low".
 */
private fun conf(s: String?) = when (s) {
    "high" -> "high"
    "medium" -> "medium"
    else -> "low"
}
