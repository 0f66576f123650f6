/*
 * Builds the histogram card's body from state the caller owns: two sliders write bin width and
 * smoothing, four chips toggle what is drawn, and the chart and summary read the model. Only the
 * slider and toggle states are written here. The derived binV and smoothV and both models are
 * fixed constructor values, so the labels and chart change only when the caller builds a new
 * instance with new values.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsSliderRow
import `fun`.harshit.core.ds.textLo

/**
 * The histogram card's body: live sliders, the toggle chips, the chart itself
 * and the summary.
 */
internal class HistCardBody(
    private val bin: MutableState<Float>,
    private val fmt: (Double) -> String,
    private val binV: Double,
    private val cfg: HistCfg,
    private val smooth: MutableState<Float>,
    private val smoothV: Double,
    private val model: HistModel?,
    private val useEnc: Boolean,
    private val bars: MutableState<Boolean>,
    private val curve: MutableState<Boolean>,
    private val normal: MutableState<Boolean>,
    private val showBase: MutableState<Boolean>,
    private val baseM: State<HistModel?>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The slider's steps count the stops between its two ends, so binMin 1, binMax 10 and
        // binStep 1 give 9 - 1 = 8 steps and ten stops; a range narrower than one step clamps to 0
        // steps, which makes the slider continuous.
        DsSliderRow(
            label = "Bin width",
            value = bin.value,
            onChange = remember(bin) { { v -> bin.value = v } },
            display = fmt(binV),
            range = cfg.binMin.toFloat()..cfg.binMax.toFloat(),
            steps = (((cfg.binMax - cfg.binMin) / cfg.binStep).toInt() - 1).coerceAtLeast(0),
        )
        // The label shows smoothV rather than the raw slider value; 46 steps over 0.3 to 5 give 48
        // stops spaced 0.1 apart.
        DsSliderRow(
            label = "Smoothing",
            value = smooth.value,
            onChange = remember(smooth) { { v -> smooth.value = v } },
            display = "${fnum(smoothV, 1)}x",
            range = 0.3f..5f,
            steps = 46,
        )
        DsChipFlow { HistCardToggles(bars, curve, normal, showBase)() }
        val m0 = model
        // Null is tested first, so the later branches can read m0.w without a check; a model whose
        // total is zero or negative shows the empty message instead of a blank chart.
        when {
            m0 == null -> DsShimmer(lines = 4)
            m0.w.total <= 0.0 -> Text(
                "No data points for this selection.",
                color = textLo,
                style = Ds.type.body,
            )
            else -> {
                val m = m0
                // The comparison overlay is passed only while the all-companies toggle is on, and
                // it can still be null if the reference model has no value; desc gives the chart a
                // text summary of the median, the mean and the standard deviation.
                IntelHistogram(
                    cfg = cfg,
                    binWidth = binV,
                    model = m,
                    compare = if (showBase.value) baseM.value else null,
                    showBars = bars.value,
                    showKde = curve.value,
                    showNormal = normal.value,
                    desc = "${cfg.title} distribution. Median ${fmt(
                        m.w.median,
                    )}, mean ${fmt(m.w.mean)}, " +
                        "standard deviation ${fmt(m.w.sd)}.",
                )
                Text(
                    "▬ this selection   ▬ all companies   ┄ normal fit   ┆ median",
                    color = textLo,
                    style = Ds.type.caption,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.l)) {
                    Stat3("Median", fmt(m.w.median))
                    Stat3("Mean", fmt(m.w.mean))
                    Stat3("Std dev", fmt(m.w.sd))
                }
                // n is the number of points in the model, and useEnc changes only the wording that
                // follows it.
                Note(
                    "n = ${m.w.pts.size} questions, ${
                        if (useEnc) {
                            "each counted by times asked"
                        } else {
                            "each counted once"
                        }
                    }.",
                )
                // The reference note appears whenever the base model has a positive total, whether
                // or not the comparison toggle is on.
                baseM.value?.takeIf { it.w.total > 0 }?.let { b ->
                    Note(
                        "All companies (fixed reference): median ${fmt(b.w.median)} · " +
                            "mean ${fmt(b.w.mean)} · std dev ${fmt(b.w.sd)}",
                    )
                }
                Note(
                    "These numbers come from the raw questions, so the sliders only change how the " +
                        "shape is drawn. They change with every filter above.",
                )
            }
        }
    }
}
