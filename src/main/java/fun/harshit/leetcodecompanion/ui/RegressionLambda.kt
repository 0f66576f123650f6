/*
 * Renders the model report section from parsed JSON: AUC for three feature sets, precision among
 * the top 50 predictions, a calibration plot, an odds-ratio row per driver, and chips for the
 * intensity model. Values are read through the j-helpers, which accept a null object such as auc.
 * The only state is onlySig, which the caller owns. The switch writes it through updateOnlySig,
 * and this function draws eff exactly as given, without filtering it.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.bad
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Accuracy, calibration, drivers and intensity of the model. */
@Composable
internal fun regressionContent(
    auc: JsonObject?,
    m: JsonElement,
    calib: List<Pair<Double, Double>>,
    onlySig: MutableState<Boolean>,
    eff: List<JsonElement>,
    inten: JsonObject?,
) {
        H5("Accuracy (AUC; 0.5 = coin flip, 1 = perfect)")
        RegressionAuc("Acceptance rate alone", jd(auc, "acceptanceOnly"), "barely better than guessing")
        RegressionAuc("Structure (what we use)", jd(auc, "structure"), "acceptance + difficulty + question # + topics")
        RegressionAuc(
            "+ popularity (submissions, likes)",
            jd(auc, "withPopularity"),
            "extra lift, but partly circular, so not used for ranking",
        )
        // The sentence is skipped entirely when precisionAt50 is absent, instead of showing empty
        // percentages.
        jo(m, "precisionAt50")?.let {
            Text(
                "Of the model's 50 highest-probability questions, ${fnum(jd(it, "structure"), 0)}% really are asked (random pick: ${fnum(jd(it, "random"), 0)}%).",
                color = textHi, style = Ds.type.body,
            )
        }
        // A plot needs at least two points to draw a line. With zero or one pair, the heading and
        // note are left out too.
        if (calib.size >= 2) {
            H5("Calibration - when it says X%, how often is it right?")
            IntelXY(
                calib,
                { i: Double -> "${fnum(i, 0)}%" },
                { i: Double -> "${fnum(i, 0)}%" },
                "Calibration plot: predicted against actual share asked",
                Modifier.fillMaxWidth().height(220.dp),
                true,
                true,
                100.0,
                100.0,
            )
            Note("Dots on the dashed diagonal mean the probabilities can be trusted.")
        }
        H5("What drives it (odds ratios, 95% interval)")
        DsSwitchRow(
            "Only statistically significant", onlySig.value,
            onCheckedChange = { updateOnlySig(onlySig, it) },
        )
        if (eff.isNotEmpty()) {
            // A missing or, lo or hi falls back to 1.0, the neutral odds ratio, so a row without
            // data sits on the no-effect line. Only the exact label "Question number (older ->
            // newer)" is renamed. Other names pass through unchanged, and a missing name shows as
            // empty.
            eff.forEach { e ->
                IntelForestRow(
                    js(e, "name").orEmpty().replace(
                        "Question number (older -> newer)",
                        "Newer question (per +1 SD of Q#)",
                    ),
                    jd(e, "or")?.toDouble() ?: 1.0,
                    jd(e, "lo")?.toDouble() ?: 1.0,
                    jd(e, "hi")?.toDouble() ?: 1.0,
                    jb(e, "significant"),
                    jd(e, "p"),
                )
            }
            IntelForestAxis()
        } else Text("Nothing significant to show.", color = textLo, style = Ds.type.body)
        js(m, "questionNumberNote")?.let { Note(it) }
        Note(">1x = more likely to be asked, <1x = less, holding the other factors equal. Premium-only questions look unlikely partly because fewer people can see and report them.")

        inten?.let { iv ->
            H5("How often, when asked (ridge regression on the ${js(iv, "n")} asked questions, cross-validated R² = ${js(inten, "r2cv")})")
            js(iv, "note")?.let { Note(it) }
            DsChipFlow {
                ja(iv, "effects").forEach { e ->
                    val mult = jd(e, "mult") ?: 1.0
                    // An effect with no mult counts as 1.0 and so gets the ok color. Any value of
                    // 1 or more is ok, and anything below 1 is bad.
                    DsBadge(text = "${js(e, "name")}: ${fnum(mult, 2)}x", color = if (mult >= 1) ok else bad)
                }
            }
        }
}

private fun updateOnlySig(onlySig: MutableState<Boolean>, value: Boolean) {
    onlySig.value = value
}
